import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Boots the MIDlet in MicroEmulator's headless host, in this JVM, and drives it with keys. The
 * MIDlet's classes live in the emulator's class loader, so its state is read through reflection.
 */
public final class Phone {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	private static ClassLoader loader;

	private Phone() {
	}

	/** Ends the MIDlet left by an earlier test and waits for its thread, then starts a new one up to its licence screen. */
	public static void boot() throws Exception {
		if (loader != null) {
			set("state", Integer.valueOf(-1));
			waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
					.noneMatch(thread -> thread.getName().startsWith("MIDletThread")));
		}
		final Object previous = loader == null ? null : midletField("instance");
		Headless.main(new String[] { "cMIDlet" });
		waitUntil(() -> MIDletBridge.getCurrentMIDlet() != previous
				&& MIDletBridge.getCurrentMIDlet().getClass().getName().equals("cMIDlet"));
		loader = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
		waitFor(115);
	}

	/** The first start: licence accepted, sound chosen, welcome read, up to the main menu. */
	public static void firstStart(boolean sound) throws Exception {
		boot();
		press(FIRE);
		waitFor(-11);
		if (sound)
			press(RIGHT);
		press(FIRE);
		waitFor(112);
		press(FIRE);
		waitFor(100);
	}

	/** From the main menu's "Utente nuovo": name and password typed on the digit keys, up to the test menu. */
	public static void newUser(String nameKeys, String passwordKeys) throws Exception {
		press(FIRE);
		waitFor(103);
		type(nameKeys);
		press(FIRE);
		waitFor(104);
		type(passwordKeys);
		press(FIRE);
		type(passwordKeys);
		press(FIRE);
		waitFor(102);
	}

	/** Answers the questions on screen, each with the given keys on the slider before fire, up to the section's end. */
	public static void answerSection(int... sliderKeys) throws Exception {
		while (state() == 2) {
			press(sliderKeys);
			press(FIRE);
		}
	}

	/** From the gauge or advice screen of a section: "Menu", "Salvataggio", then the date on screen. */
	public static void saveFromTest() throws Exception {
		press(LEFT_SOFT);
		waitFor(-8);
		press(FIRE);
		waitFor(-10);
		press(FIRE);
		waitFor(102);
	}

	public static void type(String keys) throws Exception {
		for (int i = 0; i < keys.length(); i++)
			press(keys.charAt(i));
	}

	public static void press(int... keyCodes) throws Exception {
		for (int keyCode : keyCodes)
			press(keyCode);
	}

	/** Holds the key down until a frame has seen it, then lets it go and waits for a frame without it. */
	public static void press(int keyCode) throws Exception {
		final Object canvas = loader.loadClass("cMIDlet").getField("controller").get(null);
		do {
			canvas.getClass().getMethod("keyPressed", int.class).invoke(canvas, keyCode);
			waitUntil(() -> intValue("prevKeys") != 0 || intValue("keys") == 0);
		} while (intValue("prevKeys") == 0);
		canvas.getClass().getMethod("keyReleased", int.class).invoke(canvas, keyCode);
		waitUntil(() -> intValue("state") == -1
				|| intValue("prevKeys") == 0 && ((Integer) screen().privateField("scrolling")).intValue() == 0);
	}

	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call().booleanValue()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out on the MIDlet, on screen "
						+ (loader == null || get("currentScreen") == null ? "none" : state() + ": " + screen().texts()));
			Thread.sleep(10);
		}
	}

	/** Waits for the current screen's state. */
	public static void waitFor(final int state) throws Exception {
		waitUntil(() -> get("currentScreen") != null && state() == state);
	}

	/** A static field of StressTestCanvas. */
	public static Object get(String field) throws Exception {
		return loader.loadClass("StressTestCanvas").getField(field).get(null);
	}

	public static int intValue(String field) throws Exception {
		return ((Number) get(field)).intValue();
	}

	public static void set(String field, Object value) throws Exception {
		loader.loadClass("StressTestCanvas").getField(field).set(null, value);
	}

	public static Object midletField(String field) throws Exception {
		return loader.loadClass("cMIDlet").getField(field).get(null);
	}

	public static Object field(Object owner, String field) throws Exception {
		return owner.getClass().getField(field).get(owner);
	}

	public static MenuView screen() throws Exception {
		return new MenuView(get("currentScreen"));
	}

	public static int state() throws Exception {
		return screen().state();
	}

	/** A user's record in "AMAStressTest", read as the MIDlet writes it. */
	public static final class Record {
		public final String name, password, texts[] = new String[5];
		public final boolean soundOn;
		public final byte step, scores[] = new byte[6], answers[][] = new byte[35][7];

		public Record(int id) throws Exception {
			RecordStore store = RecordStore.openRecordStore("AMAStressTest", false);
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
			store.closeRecordStore();
			name = in.readUTF();
			password = in.readUTF();
			in.readBoolean();
			soundOn = in.readBoolean();
			step = in.readByte();
			for (int i = 0; i < 5; i++)
				texts[i] = in.readUTF();
			in.readFully(scores);
			for (int i = 0; i < 35; i++)
				in.readFully(answers[i]);
		}
	}

	/** The MIDlet's MenuScreen. */
	public static final class MenuView {
		final Object screen;

		MenuView(Object screen) {
			this.screen = screen;
		}

		public int state() throws Exception {
			return ((Integer) field(screen, "state")).intValue();
		}

		public String title() throws Exception {
			return (String) field(screen, "title");
		}

		public int itemCount() throws Exception {
			return ((Integer) field(screen, "itemCount")).intValue();
		}

		public Object item(int i) throws Exception {
			return screen.getClass().getMethod("getItem", int.class).invoke(screen, i);
		}

		public String text(int i) throws Exception {
			Object item = item(i);
			return (String) item.getClass().getMethod("getText").invoke(item);
		}

		/** All the texts on screen, one after another. */
		public String texts() throws Exception {
			StringBuilder all = new StringBuilder();
			for (int i = 0; i < itemCount(); i++)
				all.append(text(i)).append('\n');
			return all.toString();
		}

		public int focused() throws Exception {
			return ((Integer) screen.getClass().getMethod("findFocusedItem").invoke(screen)).intValue();
		}

		public Object privateField(String name) throws Exception {
			Field f = screen.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(screen);
		}
	}
}
