/*
 * Drives the MIDlet's user-facing jobs end to end through Phone. Every test first boots a fresh
 * MIDlet with Phone.boot, Phone.firstStart or savedWholeTest. It then presses keys and waits for
 * screen state codes. Finally it checks the texts on screen, static fields of StressTestCanvas
 * read by reflection, or user records in the "AMAStressTest" store. The private helpers chain the
 * common paths: savedWholeTest builds on firstStart, newUser, answerTest and saveFromTest, and the
 * results tests continue from the user it leaves. Steps only work in order, because each press
 * waits until a frame has handled the key and each waitFor blocks until that state is on screen or
 * ten seconds pass.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** Every job the MIDlet offers, driven with its keys in the headless host. */
public class JobsTest {
	/**
	 * The MIDlet's static controller becomes null once the MIDlet ends, so this is the check after
	 * a refused licence and after a confirmed exit; waitUntil fails the test if it takes over ten
	 * seconds.
	 */
	private static void waitForEnd() throws Exception {
		Phone.waitUntil(() -> Phone.midletField("controller") == null);
	}

	/** From the test menu back to the main menu, then "Utenti". */
	private static void openUsersFromTestMenu() throws Exception {
		// The main menu keeps its focus between visits, and here it is still on "Utente nuovo", so
		// one step right and FIRE opens the users list (105); helpScrollsAndCreditsOpen relies on
		// the same kept focus.
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor(100);
		Phone.press(Phone.RIGHT, Phone.FIRE);
		Phone.waitFor(105);
	}

	/**
	 * An emptied or unused slot reads as the empty string, which the delete, reset and user-option
	 * tests check.
	 */
	private static String[] userNames() throws Exception {
		return (String[]) Phone.get("userNames");
	}

	/** Answers every question of the sections still to come, each with the given keys before fire, up to the results. */
	private static void answerTest(int[][] keysBySection) throws Exception {
		// For each of the five sections, FIRE is pressed until a question screen (state 2) is up,
		// which skips the introductions. The section is then answered and its gauge (12) and
		// advice (13) screens are passed. keysBySection needs at least five rows.
		for (int s = 0; s < 5; s++) {
			while (Phone.state() != 2)
				Phone.press(Phone.FIRE);
			Phone.answerSection(keysBySection[s]);
			Phone.waitFor(12);
			Phone.press(Phone.FIRE);
			Phone.waitFor(13);
		}
		// After the fifth section's advice, one more FIRE reaches the results introduction (5).
		Phone.press(Phone.FIRE);
		Phone.waitFor(5);
	}

	/**
	 * Keys pressed on each question's slider: MIDDLE presses nothing and leaves the slider where
	 * it opens, which stores 5. Two RIGHT or two LEFT presses take it to an end. As
	 * wholeTestShowsTheStressOfTheAnswersGiven checks, the right end stores 9 for a plain question
	 * and 1 for a '*' question.
	 */
	private static final int[] MIDDLE = {}, RIGHT_END = { Phone.RIGHT, Phone.RIGHT }, LEFT_END = { Phone.LEFT, Phone.LEFT };

	/** A new user who has saved one whole test with every slider left in the middle. */
	private static void savedWholeTest() throws Exception {
		// Saving after a whole test leaves sessionStep at 10, while saving after one section
		// leaves 1, as savingAsksForAValidDateAndStoresTheSections shows.
		Phone.firstStart(false);
		Phone.newUser("23", "23");
		Phone.press(Phone.FIRE);
		answerTest(new int[][] { MIDDLE, MIDDLE, MIDDLE, MIDDLE, MIDDLE });
		Phone.saveFromTest();
		assertEquals(10, Phone.intValue("sessionStep"));
	}

	@Test
	public void firstStartAcceptsTheLicenceAndReachesTheMainMenu() throws Exception {
		Phone.firstStart(false);
		assertEquals("Utente nuovo", Phone.screen().text(0));
		// The first start already has a third record in the store, with an empty name.
		assertEquals("three empty user slots", "", new Phone.Record(3).name);
	}

	@Test
	public void refusingTheLicenceEndsTheMIDlet() throws Exception {
		Phone.boot();
		Phone.press(Phone.RIGHT_SOFT);
		waitForEnd();
	}

	@Test
	public void newUserIsStoredAfterRefusedNamesAndMismatchedPasswords() throws Exception {
		Phone.firstStart(false);
		// FIRE with nothing typed keeps the name screen (103) open.
		Phone.press(Phone.FIRE);
		Phone.waitFor(103);
		Phone.press(Phone.FIRE);
		assertEquals("an empty name is refused", 103, Phone.state());
		// Digit keys go through multi-tap: "2223" is 2 three times for c, then 3 for d, so the
		// stored name is "cd".
		Phone.type("2223");
		Phone.press(Phone.FIRE);
		Phone.waitFor(104);
		Phone.type("23");
		Phone.press(Phone.FIRE);
		// "24" types "ag", which differs from the first password "ad", so a message screen (-1)
		// opens.
		Phone.type("24");
		Phone.press(Phone.FIRE);
		Phone.waitFor(-1);
		assertTrue(Phone.screen().text(0).startsWith("La password che hai digitato non"));
		Phone.press(Phone.FIRE);
		Phone.waitFor(104);
		// The field still holds "ag": LEFT_SOFT takes off its last letter and '3' makes it "ad",
		// which matches the first entry and is stored.
		Phone.press(Phone.LEFT_SOFT, '3');
		Phone.press(Phone.FIRE);
		Phone.waitFor(102);
		// Record ids start at 1, and the first new user lands in record 1.
		Phone.Record record = new Phone.Record(1);
		assertEquals("cd", record.name);
		assertEquals("ad", record.password);

		openUsersFromTestMenu();
		// DOWN then FIRE on the users list opens the name screen again; retyping "cd" is refused,
		// and userNames()[1] staying empty shows no second user was made.
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.waitFor(103);
		Phone.type("2223");
		Phone.press(Phone.FIRE);
		assertEquals("an existing name is refused", 103, Phone.state());
		assertEquals("", userNames()[1]);
	}

	@Test
	public void storedUserLogsInAfterAWrongPassword() throws Exception {
		Phone.firstStart(false);
		Phone.newUser("23", "23");
		openUsersFromTestMenu();
		// The users list shows the stored user, named "ad" from the typed "23".
		assertEquals("ad", Phone.screen().text(0));
		Phone.press(Phone.FIRE);
		Phone.waitFor(101);
		Phone.type("24");
		Phone.press(Phone.FIRE);
		Phone.waitFor(-1);
		assertEquals("Password scorretta. Per favore riprovare.", Phone.screen().text(0));
		Phone.press(Phone.FIRE);
		Phone.waitFor(101);
		// Same erase as for a new user: "ag" loses its g, '3' turns it into "ad", and FIRE logs
		// in.
		Phone.press(Phone.LEFT_SOFT, '3', Phone.FIRE);
		Phone.waitFor(102);
		assertEquals("ad", Phone.get("currentUser"));
	}

	@Test
	public void deletingAUserEmptiesItsSlot() throws Exception {
		Phone.firstStart(false);
		Phone.newUser("23", "23");
		openUsersFromTestMenu();
		// UP then FIRE opens the delete screen (106), which names the user in its second item.
		// FIRE asks for confirmation (-2), and RIGHT then FIRE confirms, emptying both the
		// in-memory name and record 1.
		Phone.press(Phone.UP, Phone.FIRE);
		Phone.waitFor(106);
		assertEquals("ad", Phone.screen().text(1));
		Phone.press(Phone.FIRE);
		Phone.waitFor(-2);
		Phone.press(Phone.RIGHT, Phone.FIRE);
		Phone.waitFor(105);
		assertEquals("Nuovo utente 1", Phone.screen().text(0));
		assertEquals("", userNames()[0]);
		assertEquals("", new Phone.Record(1).name);
	}

	@Test
	public void settingsStoreTheSoundAndResetClearsEveryUser() throws Exception {
		Phone.firstStart(false);
		Phone.newUser("23", "23");
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor(100);
		// Two steps right of "Utente nuovo" is settings (107).
		Phone.press(Phone.RIGHT, Phone.RIGHT, Phone.FIRE);
		Phone.waitFor(107);
		// FIRE on the first setting opens the sound choice (-4), which shows "Si" in its second
		// item. FIRE takes it, and the choice lands in soundOn and in the user's record 1.
		Phone.press(Phone.FIRE);
		Phone.waitFor(-4);
		assertEquals("Si", Phone.screen().text(1));
		Phone.press(Phone.FIRE);
		Phone.waitFor(107);
		assertEquals(Boolean.TRUE, Phone.get("soundOn"));
		assertTrue(new Phone.Record(1).soundOn);

		// DOWN then FIRE asks for a reset (-5). Confirming empties the user's name in memory and
		// both the name and password in record 1.
		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.waitFor(-5);
		Phone.press(Phone.RIGHT, Phone.FIRE);
		Phone.waitFor(107);
		assertEquals("", userNames()[0]);
		assertEquals("", new Phone.Record(1).name);
		assertEquals("", new Phone.Record(1).password);
	}

	@Test
	public void helpScrollsAndCreditsOpen() throws Exception {
		Phone.firstStart(false);
		Phone.press(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.FIRE);
		Phone.waitFor(110);
		assertEquals("Aiuto", Phone.screen().title());
		// The help text scrolls by moving the public top of its first item's area: each DOWN takes
		// 80 from it and UP adds it back.
		Object area = Phone.field(Phone.screen().item(0), "area");
		int top = ((Integer) Phone.field(area, "top")).intValue();
		Phone.press(Phone.DOWN);
		assertEquals(top - 80, Phone.field(Phone.field(Phone.screen().item(0), "area"), "top"));
		Phone.press(Phone.UP);
		assertEquals(top, Phone.field(Phone.field(Phone.screen().item(0), "area"), "top"));
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor(100);
		// The main menu's focus is still on help, so one more step right opens credits (111).
		Phone.press(Phone.RIGHT, Phone.FIRE);
		Phone.waitFor(111);
		assertEquals("Crediti", Phone.screen().title());
	}

	@Test
	public void exitAsksThenEndsTheMIDlet() throws Exception {
		Phone.firstStart(false);
		// One step left of "Utente nuovo" is exit, which asks first (-9). FIRE declines and
		// returns to the menu with the focus kept on exit, so the next FIRE asks again; RIGHT then
		// FIRE confirms.
		Phone.press(Phone.LEFT, Phone.FIRE);
		Phone.waitFor(-9);
		Phone.press(Phone.FIRE);
		Phone.waitFor(100);
		Phone.press(Phone.FIRE);
		Phone.waitFor(-9);
		Phone.press(Phone.RIGHT, Phone.FIRE);
		waitForEnd();
	}

	@Test
	public void wholeTestShowsTheStressOfTheAnswersGiven() throws Exception {
		Phone.firstStart(false);
		Phone.newUser("23", "23");
		Phone.press(Phone.FIRE);
		// The first section goes to the right end, the last to the left end, and the three in
		// between stay in the middle. Rows of answers are items (0 to 34) and columns are the
		// item's questions.
		answerTest(new int[][] { RIGHT_END, MIDDLE, MIDDLE, MIDDLE, LEFT_END });
		byte[][] answers = (byte[][]) Phone.get("answers");
		assertEquals("right end of a plain question", 9, answers[0][0]);
		assertEquals("right end of a '*' question", 1, answers[0][1]);
		assertEquals(5, answers[20][5]);
		assertEquals(1, answers[34][1]);
		Phone.press(Phone.FIRE);
		Phone.waitFor(6);
		// The general gauge (6) shows 51 percent, which the advice screen (7) reports as high
		// stress.
		assertEquals(51, Phone.screen().privateField("percent"));
		Phone.press(Phone.FIRE);
		Phone.waitFor(7);
		assertTrue(Phone.screen().texts().contains("Il tuo stress è alto"));
		Phone.press(Phone.FIRE);
		Phone.waitFor(8);
		assertEquals("La tua dieta", Phone.screen().title());
		// FIRE passes each section's screens up to the summary (10). There each section's advice
		// lines come as one item joined by \r\n, while texts() ends every item with \n.
		while (Phone.state() != 10)
			Phone.press(Phone.FIRE);
		String summary = Phone.screen().texts();
		assertTrue(summary, summary.contains("Generale: \n51% Stressato\nLa tua dieta: \n36% (Magnifico)\n"));
		assertTrue(summary, summary.contains("Vita privata: \n68% (Deve essere migliorato)\n"));
		assertTrue(summary, summary.contains("Devi lavorare sulla sezione Vita privata:\r\n - intimità\r\n - famiglia\r\n - amici\n"));
		Phone.press(Phone.FIRE);
		// FIRE on the summary leaves for state 4.
		Phone.waitFor(4);
	}

	@Test
	public void savingAsksForAValidDateAndStoresTheSections() throws Exception {
		Phone.firstStart(false);
		Phone.newUser("23", "23");
		// One FIRE on the test menu and two on the introductions reach the first question;
		// answerSection() with no keys leaves every slider in the middle.
		Phone.press(Phone.FIRE, Phone.FIRE, Phone.FIRE);
		Phone.answerSection();
		// LEFT_SOFT opens the menu (-8), and FIRE there opens the date screen (-10) for saving.
		Phone.press(Phone.LEFT_SOFT);
		Phone.waitFor(-8);
		Phone.press(Phone.FIRE);
		Phone.waitFor(-10);
		// The LEFT presses take the cursor back to the first digit, and "3111" types over the
		// digits, skipping separators, to give 31:11. That is no real date, so a message screen
		// opens.
		Phone.press(Phone.LEFT, Phone.LEFT, Phone.LEFT, Phone.LEFT, Phone.LEFT, Phone.LEFT, Phone.LEFT, Phone.LEFT);
		Phone.type("3111");
		Phone.press(Phone.FIRE);
		Phone.waitFor(-1);
		assertEquals("Dati non validi. Per favore riprovare.", Phone.screen().text(0));
		Phone.press(Phone.FIRE);
		Phone.waitFor(-10);
		// One LEFT goes back to the month's last digit, and '2' makes it 31:12, which is accepted.
		Phone.press(Phone.LEFT);
		Phone.type("2");
		String date = Phone.screen().text(1);
		assertTrue(date, date.startsWith("31:12:"));
		Phone.press(Phone.FIRE);
		Phone.waitFor(102);
		// Record 1 now holds step 1, the date as its first text, and the middle answer 5 in
		// answers[0][6]; the test menu's first item becomes "Riassunto Test".
		assertEquals(1, Phone.intValue("sessionStep"));
		Phone.Record record = new Phone.Record(1);
		assertEquals(1, record.step);
		assertEquals(date, record.texts[0]);
		assertEquals(5, record.answers[0][6]);
		assertEquals("Riassunto Test", Phone.screen().text(0));
	}

	@Test
	public void resumeReopensAtTheNextSectionWithTheAnswersKept() throws Exception {
		Phone.firstStart(false);
		Phone.newUser("23", "23");
		// A single RIGHT on the first question stores 6, one step right of the middle 5.
		Phone.press(Phone.FIRE, Phone.FIRE, Phone.FIRE, Phone.RIGHT);
		Phone.answerSection();
		Phone.saveFromTest();
		// FIRE on the test menu resumes at the next section, "La tua salute", with the earlier
		// answers still in answers.
		Phone.press(Phone.FIRE);
		Phone.waitFor(1);
		assertEquals("La tua salute", Phone.screen().title());
		assertEquals(6, ((byte[][]) Phone.get("answers"))[0][0]);
		Phone.press(Phone.FIRE);
		Phone.waitFor(2);
		assertEquals("Stanchezza", Phone.screen().title());
	}

	@Test
	public void afterAWholeTestOneSectionIsRedoneUpToItsResults() throws Exception {
		savedWholeTest();
		// After a whole test, FIRE on the test menu opens a choice (113). Its first entry starts a
		// whole new test, and RIGHT then FIRE redoes one section, here "La tua dieta".
		Phone.press(Phone.FIRE);
		Phone.waitFor(113);
		Phone.press(Phone.RIGHT, Phone.FIRE);
		Phone.waitFor(1);
		assertEquals("La tua dieta", Phone.screen().title());
		Phone.press(Phone.FIRE);
		Phone.waitFor(2);
		// A single redone section goes straight to that section's results (8) instead of the next
		// section, with the new right-end answer 9 stored.
		Phone.answerSection(RIGHT_END);
		assertEquals(8, Phone.state());
		assertEquals("La tua dieta", Phone.screen().title());
		assertEquals(9, ((byte[][]) Phone.get("answers"))[0][0]);
		while (Phone.state() != 4)
			Phone.press(Phone.FIRE);
	}

	@Test
	public void resultsShowTheSavedTestItsSummaryProgressAndSections() throws Exception {
		savedWholeTest();
		Phone.press(Phone.FIRE);
		Phone.waitFor(113);
		Phone.press(Phone.FIRE);
		// A second whole test with the diet at its right end is saved after the first one.
		answerTest(new int[][] { RIGHT_END, MIDDLE, MIDDLE, MIDDLE, MIDDLE });
		Phone.saveFromTest();

		// Each visit to the results menu (114) starts on its first entry, so the number of RIGHT
		// presses picks the entry: none for the general gauge (6), one for the summary (10), two
		// for the progress (15) and three for the sections (8).
		Phone.press(Phone.RIGHT, Phone.FIRE);
		Phone.waitFor(114);
		Phone.press(Phone.FIRE);
		Phone.waitFor(6);
		assertEquals(48, Phone.screen().privateField("percent"));
		Phone.press(Phone.LEFT_SOFT);
		Phone.waitFor(102);

		Phone.press(Phone.RIGHT, Phone.FIRE);
		Phone.waitFor(114);
		Phone.press(Phone.RIGHT, Phone.FIRE);
		Phone.waitFor(10);
		assertTrue(Phone.screen().texts().contains("La tua dieta: \n36% (Magnifico)\n"));
		// FIRE leaves the summary for state 11, and RIGHT_SOFT comes back to it.
		Phone.press(Phone.FIRE);
		Phone.waitFor(11);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor(10);
		Phone.press(Phone.LEFT_SOFT);
		Phone.waitFor(102);

		Phone.press(Phone.RIGHT, Phone.FIRE);
		Phone.waitFor(114);
		Phone.press(Phone.RIGHT, Phone.RIGHT, Phone.FIRE);
		Phone.waitFor(15);
		// Between the two saved tests the stress changed by -2 percent, which is shown with the
		// third of the five lines that changes() writes, "quasi uguale".
		assertEquals("Stress: -2%", Phone.screen().text(0));
		assertEquals("In generale: lo stress è quasi uguale all'ultimo test.", Phone.screen().text(1));
		Phone.press(Phone.LEFT_SOFT);
		Phone.waitFor(102);

		Phone.press(Phone.RIGHT, Phone.FIRE);
		Phone.waitFor(114);
		Phone.press(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.FIRE);
		Phone.waitFor(8);
		assertEquals("La tua dieta", Phone.screen().title());
	}

	@Test
	public void userOptionsClearHistoryChangePasswordAndDeleteTheUser() throws Exception {
		Phone.firstStart(false);
		Phone.newUser("23", "23");
		Phone.press(Phone.FIRE, Phone.FIRE, Phone.FIRE);
		Phone.answerSection();
		Phone.saveFromTest();
		// LEFT then FIRE on the test menu opens the user options (108). Its first option asks
		// (-6), and confirming resets the saved step and answers in record 1.
		Phone.press(Phone.LEFT, Phone.FIRE);
		Phone.waitFor(108);
		Phone.press(Phone.FIRE);
		Phone.waitFor(-6);
		Phone.press(Phone.RIGHT, Phone.FIRE);
		Phone.waitFor(108);
		assertEquals(0, new Phone.Record(1).step);
		assertEquals(0, new Phone.Record(1).answers[0][0]);

		Phone.press(Phone.DOWN, Phone.FIRE);
		Phone.waitFor(109);
		// The password change (109) takes '4' twice, once to type and once to confirm, and stores
		// "g".
		Phone.press('4', Phone.FIRE, '4', Phone.FIRE);
		Phone.waitFor(108);
		assertEquals("g", new Phone.Record(1).password);

		// Deleting the user after its confirmation (-3) returns to the main menu with the first
		// name slot empty.
		Phone.press(Phone.UP, Phone.FIRE);
		Phone.waitFor(-3);
		Phone.press(Phone.RIGHT, Phone.FIRE);
		Phone.waitFor(100);
		assertEquals("", userNames()[0]);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void soundPlaysThroughMediaPlayersWithoutBreakingTheTransitions() throws Exception {
		Phone.firstStart(true);
		Phone.newUser("23", "23");
		// MIDletBridge keeps a private static list of the media players it has opened, read here
		// by reflection. With sound chosen at first start, the transition into the test adds one
		// MIDI player.
		Field field = MIDletBridge.class.getDeclaredField("players");
		field.setAccessible(true);
		List<Object> players = (List<Object>) field.get(null);
		int before = players.size();
		Phone.press(Phone.FIRE);
		Phone.waitFor(1);
		assertEquals(before + 1, players.size());
		Player first = (Player) players.get(before);
		assertEquals("javax.microedition.media.MidiAudioPlayer", first.getClass().getName());
		assertEquals(-1, Phone.intValue("nextScreenCode"));
		Phone.press(Phone.FIRE);
		assertEquals("La tua dieta", Phone.screen().title());
		// The next transition with sound does not grow the list, and the first player is closed.
		assertEquals("each sound closes the one before", before + 1, players.size());
		assertEquals(Player.CLOSED, first.getState());
		Phone.press(Phone.FIRE);
		assertEquals(2, Phone.state());
	}

	@Test
	public void pauseStopsTheCanvasResumeRestartsItAndDestroyEndsIt() throws Exception {
		Phone.firstStart(false);
		MIDlet midlet = (MIDlet) Phone.midletField("instance");
		MIDletAccess access = MIDletBridge.getMIDletAccess(midlet);
		// pauseApp sets paused, and a Form put on the display hides the canvas; the wait makes
		// sure isShown is false before startApp runs.
		access.pauseApp();
		assertEquals(Boolean.TRUE, Phone.get("paused"));
		Object canvas = Phone.midletField("controller");
		Display.getDisplay(midlet).setCurrent(new Form("Chiamata")); // the phone takes the screen
		Phone.waitUntil(() -> !((Boolean) canvas.getClass().getMethod("isShown").invoke(canvas)).booleanValue());
		access.startApp();
		// After startApp a key moves the main menu's focus from 0 to 1, so keys are handled again.
		Phone.press(Phone.RIGHT);
		assertEquals(1, Phone.screen().focused());
		// destroyApp clears controller, and MIDletBridge no longer reports this MIDlet as current.
		access.destroyApp(true);
		assertNull(Phone.midletField("controller"));
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
