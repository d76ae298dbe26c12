import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Image;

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
		int[] pixel = new int[1];
		Phone.waitUntil(() -> { // the page is drawn past its veil, down to the veil's red edge
			((Image[]) Phone.get("images"))[33].getRGB(pixel, 0, 1, 0, 140, 1, 1);
			return (pixel[0] & 0xffffff) == 0xff0000;
		});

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
