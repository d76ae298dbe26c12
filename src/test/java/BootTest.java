import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The MIDlet starts in its host with /test.d, /r and /snd loaded. */
public class BootTest {
	@Test
	public void reachesTheLicenceScreenWithItsResourcesLoaded() throws Exception {
		Phone.boot();
		assertEquals(115, Phone.state());
		assertEquals("the questionnaire's magic was accepted", 0, Phone.intValue("state"));
		assertNotNull("a font strip from /r", ((Object[]) Phone.get("images"))[32]);
		assertTrue("a clip from /snd", ((byte[][]) Phone.get("sounds"))[8].length > 0);
	}
}
