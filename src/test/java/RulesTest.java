import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the jobs rest on that need no resources: date check, multi-tap entry, scoring. */
public class RulesTest {

	private static TextInput field(String text, int inputMode, int maxLength) {
		MenuScreen screen = new MenuScreen(new Rect(10, 0, 208, 176), "", 'j', 3);
		TextInput ti = new TextInput(new Rect(40, 14, 50, 172), text, new int[] { -1, -1, 25, -1 }, '\u0005', 3);
		ti.maxLength = maxLength;
		ti.inputMode = inputMode;
		screen.addItem(ti);
		ti.setEditing(true);
		return ti;
	}

	private static void keys(TextInput ti, int... masks) {
		for (int mask : masks)
			ti.handleKey(mask);
	}

	@Test
	public void dateCheckAcceptsRealDatesOnly() {
		assertFalse(field("31:12:2025", 8, 10).hasInvalidDate());
		assertTrue(field("32:01:2025", 8, 10).hasInvalidDate());
		assertTrue(field("15:13:2025", 8, 10).hasInvalidDate());
		assertTrue(field("31:04:2025", 8, 10).hasInvalidDate());
		assertFalse(field("29:02:2024", 8, 10).hasInvalidDate());
		assertTrue(field("29:02:2023", 8, 10).hasInvalidDate());
		assertTrue(field("29:02:1900", 8, 10).hasInvalidDate());
		assertTrue("a name field is no date", field("29:02:2024", 0, 10).hasInvalidDate());
	}

	@Test
	public void dateFieldTypesOverTheDigitsAndSkipsSeparators() {
		TextInput date = field("01:01:2025", 8, 10);
		keys(date, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4); // back to the start
		keys(date, 0x400, 0x2000, 0x200, 0x100); // 3, 6 and 2 clamped to 1, 1
		assertEquals("31:11:2025", date.getText());
		assertTrue(date.hasInvalidDate());
	}

	@Test
	public void multiTapTypesANameAndBackspaceErases() {
		TextInput name = field("", 0, 8);
		keys(name, 0x200, 0x200, 0x200, 0x800, 0x800, 0x800, 0x200, 0x2000, 0x2000, 0x2000);
		assertEquals("ciao", name.getText());
		keys(name, 0x10);
		assertEquals("cia", name.getText());
		keys(name, 0x200, 0x200, 0x200, 0x200, 0x200);
		assertEquals("multi-tap wraps round the key's letters and digit", "ciaa", name.getText());
	}

	@Test
	public void passwordFieldStopsAtItsLength() {
		TextInput password = field("", 4, 4);
		keys(password, 0x200, 0x400, 0x800, 0x1000, 0x2000);
		assertEquals("adgj", password.getText());
		keys(password, 0x1000);
		assertEquals("the same key again still cycles the last letter", "adgk", password.getText());
	}

	private static byte[][] answers(int value) {
		byte[][] answers = new byte[35][7];
		for (int i = 0; i < 35; i++)
			for (int j = 0; j < AppData.answerWeights[i]; j++)
				answers[i][j] = (byte) value;
		return answers;
	}

	@Test
	public void scoreOfASectionAndOfTheWholeTest() {
		StressTestCanvas.resultLevels = new int[50];
		assertFalse("nothing answered", StressTestCanvas.computeScore(0, 35, new byte[35][7]));

		assertTrue(StressTestCanvas.computeScore(1, 8, answers(9)));
		assertEquals(100, StressTestCanvas.scoreSum);
		assertEquals(0, StressTestCanvas.resultLevels[0]);
		StressTestCanvas.computeScore(1, 8, answers(5));
		assertEquals(50, StressTestCanvas.scoreSum);
		assertEquals(2, StressTestCanvas.resultLevels[0]);
		StressTestCanvas.computeScore(1, 8, answers(1));
		assertEquals(0, StressTestCanvas.scoreSum);
		assertEquals(3, StressTestCanvas.resultLevels[0]);

		byte[][] mixed = answers(9);
		for (int j = 0; j < 7; j++)
			mixed[0][j] = 1; // "La tua dieta" at its worst, the other four sections at their best
		StressTestCanvas.computeScore(0, 35, mixed);
		assertEquals(80, StressTestCanvas.scoreSum);
		assertEquals(1, StressTestCanvas.resultLevels[0]);
		StressTestCanvas.computeScore(0, 35, answers(9));
		assertEquals(100, StressTestCanvas.scoreSum);
		assertEquals("over 95 is the best level", 0, StressTestCanvas.resultLevels[0]);
	}
}
