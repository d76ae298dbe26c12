import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Question screens with their slider, and the gauge at the end of a section. */
public class QuestionTest {
	@Test
	public void answersOpenTheNextQuestionAndTheSectionEndsOnItsGauge() throws Exception {
		Phone.firstStart(false);
		Phone.newUser("23", "23");
		Phone.press(Phone.FIRE, Phone.FIRE, Phone.FIRE);
		Phone.waitFor(2);
		Phone.press(Phone.RIGHT, Phone.FIRE);
		assertEquals(2, Phone.state());
		assertEquals("Bevi più di tre caffè o tè al giorno?", Phone.screen().text(0));
		byte[][] answers = (byte[][]) Phone.get("answers");
		assertEquals(6, answers[0][0]);

		// the slider at its right end for the rest: the best answer, or the worst for a '*' question
		Phone.answerSection(Phone.RIGHT, Phone.RIGHT);
		assertEquals(12, Phone.state());
		assertEquals(9, answers[0][2]);
		assertEquals(1, answers[0][3]);
		Phone.MenuView gauge = Phone.screen();
		assertEquals("48% stressed", 48, gauge.privateField("percent"));
		assertEquals(-5, gauge.privateField("targetAngle"));
		Phone.waitUntil(() -> !((Boolean) gauge.privateField("animating")).booleanValue());
		assertEquals("the needle comes to rest on its target", -5, gauge.privateField("angle"));
	}
}
