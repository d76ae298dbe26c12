/*
 * Builds the three files StressTestCanvas loads, under src/main/resources. writeTestD appends
 * every screen record of the questionnaire to the shared data buffer, checks its size and writes
 * it as test.d. writeImages and writeSounds pack placeholder entries through container into r and
 * snd. The screens of test.d follow a fixed order: the introduction; for each of the five sections
 * its introduction, question, gauge and advice screens; then the results, general and per-section
 * screens; and finally the summary. Each section's item range comes from AppData.scoreThresholds
 * through first(). data is never reset, so writeTestD is meant to run once per process.
 */
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Writes the three resources StressTestCanvas loads into src/main/resources: test.d (the
 * questionnaire), r (blank placeholder images) and snd (silent placeholder sounds), in the formats
 * of ../shared/test-d.md. Section names, item titles, weights and thresholds come from AppData.
 * Run from the project's root after a build: java -cp target/classes tools/MakeResources.java
 */
public class MakeResources {

	/** One question per sub-question of each item; a leading '*' marks those whose left end is the good answer. */
	static final String[][] QUESTIONS = {
		{ "Mangi frutta e verdura ogni giorno?", "*Bevi pi\u00f9 di tre caff\u00e8 o t\u00e8 al giorno?",
			"Fai una colazione completa prima di uscire di casa?", "*Mangi dolci, merendine o cibi fritti?",
			"Bevi almeno un litro e mezzo d'acqua al giorno?", "*Bevi vino, birra o superalcolici?",
			"Fai i pasti a orari regolari e con calma?" },
		{ "*Ti senti stanco gi\u00e0 al mattino, appena sveglio?", "Dormi almeno sette ore per notte?",
			"*Ti svegli di notte senza riuscire a riaddormentarti?", "*Senti il bisogno di dormire durante il giorno?",
			"Ti senti riposato dopo il fine settimana?", "*Ti stanchi anche dopo piccoli sforzi?" },
		{ "*Ti arrabbi per piccole cose?", "*Perdi la pazienza con chi ti sta vicino?",
			"Riesci a restare calmo quando qualcosa va storto?" },
		{ "Trovi del tempo per te stesso ogni giorno?", "Fai attivit\u00e0 fisica almeno due volte alla settimana?",
			"Vai dal medico o dal dentista per i controlli periodici?", "*Fumi sigarette?",
			"Ti dedichi a un hobby o a un passatempo che ti piace?", "Ti prendi cura del tuo aspetto?" },
		{ "Hai qualcuno con cui parlare quando sei in difficolt\u00e0?", "Le persone vicine ti aiutano quando sei malato?",
			"*Ti senti solo con i tuoi problemi di salute?" },
		{ "Sali due piani di scale senza fiatone?", "*Il tuo peso ti preoccupa?",
			"Cammini a piedi almeno mezz'ora al giorno?" },
		{ "Sei contento del tuo corpo?", "*Ti senti meno in forma delle persone della tua et\u00e0?",
			"Ti senti bene quando ti guardi allo specchio?", "*Eviti di farti vedere in costume da bagno?" },
		{ "*Soffri di mal di testa o mal di schiena?", "*Hai disturbi di stomaco o di digestione?",
			"*Ti capita di sentire il cuore che batte forte senza motivo?" },
		{ "Ti senti felice della tua vita?", "Ridi e scherzi volentieri?", "*Ti senti triste senza un motivo preciso?" },
		{ "Pensi che il futuro ti porter\u00e0 cose belle?", "*Quando qualcosa va male pensi che andr\u00e0 sempre cos\u00ec?",
			"Vedi il lato positivo delle cose?", "*Ti preoccupi per cose che probabilmente non succederanno?" },
		{ "Parli dei tuoi sentimenti con qualcuno?", "*Tieni dentro la rabbia e la tristezza?",
			"Riesci a dire a una persona che le vuoi bene?" },
		{ "Sei soddisfatto di quello che sei?", "*Ti senti inferiore agli altri?", "Accetti volentieri un complimento?" },
		{ "Chiedi aiuto quando non ce la fai da solo?", "*Ti senti in imbarazzo ad accettare un aiuto?",
			"Sai a chi rivolgerti se hai un problema serio?" },
		{ "Riesci a rilassarti la sera?", "*Pensi ai tuoi problemi anche quando dovresti riposare?",
			"Ti rilassi facilmente in vacanza?" },
		{ "Prendi le decisioni senza troppi dubbi?", "*Hai paura di sbagliare quando fai qualcosa di nuovo?",
			"Dici la tua opinione anche quando gli altri non sono d'accordo?", "Affronti con fiducia le situazioni difficili?" },
		{ "Hai voglia di fare cose nuove?", "Ti svegli con la voglia di iniziare la giornata?",
			"*Rimandi le cose da fare perch\u00e9 ti manca la forza?", "Hai energia sufficiente anche la sera?" },
		{ "*Ti senti stanco anche quando non hai fatto niente?", "*Ti senti svuotato alla fine della giornata?",
			"*Ti pesa fare anche le cose che prima ti piacevano?", "*Ti manca la voglia di uscire e vedere gente?",
			"Dopo una notte di sonno ti senti di nuovo in forze?" },
		{ "Riesci a leggere un libro senza distrarti?", "*Ti capita di perdere il filo di un discorso?",
			"Porti a termine un lavoro senza interromperti?" },
		{ "Riesci a controllarti quando sei arrabbiato?", "*Mangi o bevi troppo quando sei nervoso?",
			"*Alzi la voce durante le discussioni?", "Pensi prima di parlare quando sei agitato?",
			"*Fai acquisti inutili per sentirti meglio?" },
		{ "*Dimentichi appuntamenti o impegni?", "*Ti capita di non ricordare dove hai messo le cose?",
			"Ricordi facilmente i nomi delle persone?" },
		{ "Ti piace il lavoro che fai?", "Il tuo lavoro ti d\u00e0 soddisfazione?", "Pensi che il tuo lavoro sia utile?",
			"*Pensi spesso di cambiare lavoro?", "Sei contento del tuo stipendio?", "Nel tuo lavoro puoi imparare cose nuove?" },
		{ "Il tuo capo ti tratta con rispetto?", "*Il tuo capo ti critica davanti agli altri?",
			"Puoi parlare apertamente con il tuo capo?" },
		{ "Il tuo posto di lavoro \u00e8 comodo e tranquillo?", "*Sul lavoro c'\u00e8 troppo rumore o confusione?",
			"Ti senti sicuro del tuo posto di lavoro per il futuro?" },
		{ "Il tuo impegno viene riconosciuto?", "*Gli altri si prendono il merito del tuo lavoro?",
			"Ricevi i complimenti quando fai un buon lavoro?" },
		{ "Arrivi al lavoro pieno di energia?", "*A met\u00e0 giornata ti senti gi\u00e0 senza forze?",
			"Affronti con entusiasmo i nuovi compiti?" },
		{ "Ti senti capace di fare bene il tuo lavoro?", "*Hai paura di non essere all'altezza dei tuoi compiti?",
			"Esprimi le tue idee durante le riunioni?", "Sai dire di no quando ti chiedono troppo?" },
		{ "Vai d'accordo con i tuoi compagni di lavoro?", "*Sul lavoro ci sono litigi o pettegolezzi?",
			"I tuoi compagni ti aiutano quando ne hai bisogno?" },
		{ "*Hai pi\u00f9 lavoro di quanto riesci a fare?", "*Porti il lavoro a casa o lavori nel fine settimana?",
			"Hai abbastanza tempo per fare bene il tuo lavoro?" },
		{ "*Torni a casa dal lavoro esausto?", "*Il lavoro ti lascia senza forze per la famiglia e gli amici?",
			"Riesci a recuperare le forze dopo una giornata pesante?" },
		{ "Ti adatti facilmente ai cambiamenti sul lavoro?", "*Ultimamente ci sono stati cambiamenti che ti preoccupano?",
			"Vieni informato in tempo delle novit\u00e0 che ti riguardano?" },
		{ "Sei soddisfatto della tua vita di coppia?", "Hai momenti di tenerezza con il tuo partner?",
			"*Nella tua relazione ci sono tensioni non risolte?" },
		{ "Passi del tempo sereno con la tua famiglia?", "*In famiglia ci sono spesso litigi?",
			"La tua famiglia ti sostiene nelle tue scelte?" },
		{ "Vedi i tuoi amici almeno una volta alla settimana?", "Hai un amico a cui puoi dire tutto?",
			"*Ti senti trascurato dai tuoi amici?", "Ti diverti quando esci con gli amici?" },
		{ "*Ti preoccupi per i soldi?", "Arrivi alla fine del mese senza difficolt\u00e0?", "*Hai debiti che ti pesano?",
			"Riesci a mettere da parte qualche risparmio?" },
		{ "*Negli ultimi mesi hai vissuto un trasloco, un lutto o una separazione?",
			"Ti adatti facilmente alle novit\u00e0 nella tua vita?", "*Hai paura di quello che potrebbe cambiare nella tua vita?" }
	};

	/** What "La tua dieta" asks, in a word each, for the summary. */
	static final String[] DIET_TOPICS = { "frutta e verdura", "caff\u00e8 e t\u00e8", "colazione", "dolci e fritti", "acqua",
		"alcolici", "pasti regolari" };

	/**
	 * One introduction per section, in section order, written as each section's code 1 screen.
	 */
	static final String[] SECTION_INTROS = {
		"Quello che mangi e bevi cambia la tua resistenza allo stress. Rispondi pensando alle ultime settimane.",
		"Lo stress si fa sentire anche nel corpo. Queste domande riguardano la tua salute e come ti prendi cura di te.",
		"Come ti senti ogni giorno? Queste domande riguardano il tuo umore, la tua energia e la tua mente.",
		"Il lavoro \u00e8 spesso la prima causa di stress. Rispondi pensando al tuo lavoro o alla tua attivit\u00e0 principale.",
		"Le persone vicine e la tua situazione personale possono aiutarti o pesarti. Ecco le ultime domande."
	};

	/**
	 * Every test.d record is appended here, so the size check and the written file cover all of
	 * it.
	 */
	static final ByteArrayOutputStream data = new ByteArrayOutputStream();

	/**
	 * Refuses any text with a character outside the listed set, naming the text in the error; for
	 * example "È" would stop the run, while "è" passes. Each accepted character becomes one
	 * ISO-8859-1 byte. An empty text passes.
	 */
	static byte[] bytes(String text) throws IOException {
		if (!text.matches("[A-Za-z0-9 !\"#%'()*+,\\-./:;<>?^\u00e0\u00e8\u00e9\u00ec\u00f2\u00f9\r\n]*"))
			throw new IOException("the bitmap font cannot draw: " + text);
		return text.getBytes("ISO-8859-1");
	}

	/**
	 * The header packs the payload length plus 5 (the trailing code and four zeros, not the header
	 * itself) above a 3-bit type, written low byte first. For example, a 10-byte title of type 1
	 * gives (15 << 3) | 1 = 121, written as bytes 121 and 0. data.write keeps only the low 8 bits
	 * of each call, so the length fits only while payload plus 5 stays under 8192.
	 */
	static void record(int type, byte[] payload, int code) {
		int header = (payload.length + 5) << 3 | type;
		data.write(header);
		data.write(header >> 8);
		data.write(payload, 0, payload.length);
		data.write(new byte[] { (byte) code, 0, 0, 0, 0 }, 0, 5);
	}

	/**
	 * A screen is a type 1 record carrying the title and the screen code, then one type 2 record
	 * per line with code 0, closed by two zero bytes. A screen can have no lines.
	 */
	static void screen(int code, String title, String... lines) throws IOException {
		record(1, bytes(title), code);
		for (String line : lines)
			record(2, bytes(line), 0);
		data.write(0);
		data.write(0);
	}

	/** The five lines of a change since the last saved result, best first. */
	static String[] changes(String what) {
		// The five lines go from best to worst, and the MIDlet picks one by index. JobsTest sees a
		// -2 percent change shown with the third line.
		return new String[] { what + ": lo stress \u00e8 molto diminuito dall'ultimo test. Complimenti!",
			what + ": lo stress \u00e8 diminuito dall'ultimo test.", what + ": lo stress \u00e8 quasi uguale all'ultimo test.",
			what + ": lo stress \u00e8 aumentato dall'ultimo test.",
			what + ": lo stress \u00e8 molto aumentato dall'ultimo test. Segui i consigli!" };
	}

	/**
	 * Drops the '*' marker so the advice screens show the question as it is asked.
	 */
	static String question(int item, int sub) {
		String q = QUESTIONS[item][sub];
		return q.startsWith("*") ? q.substring(1) : q;
	}

	static void writeTestD() throws IOException {
		String[] sections = AppData.resultSectionNames;
		// Each item needs exactly as many questions as its weight in AppData.answerWeights, which
		// is how many of its row's answer slots are scored; a mismatch stops the run and names the
		// item.
		for (int i = 0; i < 35; i++)
			if (QUESTIONS[i].length != AppData.answerWeights[i])
				throw new IOException(AppData.questionTexts[i] + " needs " + AppData.answerWeights[i] + " questions");
		// The file starts with these fixed eight bytes before any record; BootTest checks that the
		// MIDlet accepted them.
		data.write(new byte[] { 0x60, (byte) 0x97, (byte) 0xe1, (byte) 0xad, 0, 0, 0, 0 }, 0, 8);

		screen(1, "Introduzione", "Questo test misura il tuo livello di stress in cinque sezioni: dieta, salute, stato d'animo, lavoro e vita privata.",
			"Per ogni domanda sposta il cursore con i tasti sinistra e destra: a sinistra vuol dire mai o per niente, a destra sempre o molto.",
			"Premi il tasto centrale per passare alla domanda seguente.");
		for (int s = 0; s < 5; s++) {
			String name = sections[s + 1];
			screen(1, name, SECTION_INTROS[s]);
			// Items of section s run from first(s) up to, but not including, scoreThresholds[s].
			// Each becomes one question screen (code 2) whose lines keep their '*' markers. The
			// MIDlet reads those markers to reverse the slider and leaves them out of the text
			// shown, as QuestionTest sees.
			for (int i = first(s); i < AppData.scoreThresholds[s]; i++)
				screen(2, AppData.questionTexts[i], QUESTIONS[i]);
			// Code 12 is the section's gauge screen; code 13 holds its advice, one line per level
			// from low to high.
			screen(12, name, "Sezione completata");
			screen(13, name, "Bene! Nella sezione " + name + " il tuo stress \u00e8 basso.",
				"Nella sezione " + name + " il tuo stress \u00e8 nella media.",
				"Attenzione: nella sezione " + name + " il tuo stress \u00e8 alto.");
		}

		screen(5, "Risultati", "Ecco i risultati del test: il livello di stress di ogni sezione e i consigli per ridurlo.");
		screen(6, sections[0], "Livello di stress generale");
		screen(15, sections[0], changes("In generale"));
		// Six general verdicts from the least stress to the most; JobsTest finds the fourth,
		// "alto", after a 51 percent result.
		screen(7, sections[0], "Sei quasi libero dallo stress. Continua cos\u00ec!",
			"Il tuo stress \u00e8 basso: gestisci bene le pressioni di ogni giorno.",
			"Il tuo stress \u00e8 moderato: qualche cambiamento ti far\u00e0 stare meglio.",
			"Il tuo stress \u00e8 alto: leggi con attenzione i consigli che seguono.",
			"Il tuo stress \u00e8 molto alto: cerca di cambiare le tue abitudini.",
			"Il tuo stress \u00e8 a un livello pericoloso: parlane con il tuo medico.");
		for (int s = 0; s < 5; s++) {
			String name = sections[s + 1];
			screen(8, name, "Data");
			screen(15, name, changes(name));
			screen(9, name, "Nella sezione " + name + " il tuo stress \u00e8 basso.",
				"Nella sezione " + name + " il tuo stress \u00e8 moderato.",
				"Nella sezione " + name + " il tuo stress \u00e8 alto.",
				"Nella sezione " + name + " il tuo stress \u00e8 molto alto.");
			for (int i = first(s); i < AppData.scoreThresholds[s]; i++) {
				String item = AppData.questionTexts[i];
				String[] lines;
				int n;
				// The diet item alone opens with four overall lines; every other item has two.
				// Then each question adds three lines: the question without '*', a good remark and
				// a bad remark. For example, the seven diet questions give 4 + 21 = 25 lines.
				if (i == 0) {
					lines = new String[4 + 3 * QUESTIONS[i].length];
					lines[0] = "La tua dieta \u00e8 sana ed equilibrata.";
					lines[1] = "La tua dieta \u00e8 abbastanza buona, ma puoi migliorarla.";
					lines[2] = "La tua dieta non ti aiuta contro lo stress.";
					lines[3] = "La tua dieta aumenta il tuo stress: cambiala presto.";
					n = 4;
				} else {
					lines = new String[2 + 3 * QUESTIONS[i].length];
					lines[0] = item + ": qui non ci sono problemi seri.";
					lines[1] = item + ": qui puoi migliorare, leggi i consigli.";
					n = 2;
				}
				for (int j = 0; j < QUESTIONS[i].length; j++) {
					lines[n++] = question(i, j);
					lines[n++] = "Su questo punto sei sulla strada giusta: continua cos\u00ec.";
					lines[n++] = "Questo punto ti causa stress: cerca di cambiare qualcosa.";
				}
				screen(3, item, lines);
			}
		}

		// Each section's heading goes at AppData.sectionOffsets[s], with its topics following. The
		// diet lists DIET_TOPICS, and the other sections list their items' texts in lower case,
		// such as " - famiglia" under Vita privata. All 46 slots must be filled, since a null line
		// fails in bytes.
		String[] summary = new String[46];
		for (int s = 0; s < 5; s++) {
			int n = AppData.sectionOffsets[s];
			summary[n++] = "Devi lavorare sulla sezione " + sections[s + 1] + ":";
			if (s == 0)
				for (int j = 0; j < DIET_TOPICS.length; j++)
					summary[n++] = " - " + DIET_TOPICS[j];
			else
				for (int i = first(s); i < AppData.scoreThresholds[s]; i++)
					summary[n++] = " - " + AppData.questionTexts[i].toLowerCase();
		}
		screen(10, "Sommario", summary);

		// The finished file may not be longer than 112396 bytes, the length the message says the
		// MIDlet reads.
		if (data.size() > 112396)
			throw new IOException("test.d is longer than the MIDlet reads");
		write("test.d", data.toByteArray());
	}

	static int first(int section) {
		// Section 0 starts at item 0; any later section starts at the previous section's
		// threshold.
		return section == 0 ? 0 : AppData.scoreThresholds[section - 1];
	}

	/** The container of /r and /snd: a count, the entries' offsets, then the entries. */
	static void container(String name, byte[][] entries) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The count is one more than the number of entries and is written as two little-endian
		// bytes. The offset table holds that many 4-byte little-endian starts, ending with the
		// total length, so entry i spans offsets i to i+1. For example, entries of 5 and 3 bytes
		// give count 3 and offsets 0, 5 and 8.
		int count = entries.length + 1;
		out.write(count);
		out.write(count >> 8);
		int offset = 0;
		for (int i = 0; i < count; i++) {
			for (int b = 0; b < 32; b += 8)
				out.write(offset >> b);
			if (i < entries.length)
				offset += entries[i].length;
		}
		for (byte[] entry : entries)
			out.write(entry, 0, entry.length);
		write(name, out.toByteArray());
	}

	static void writeImages() throws IOException {
		byte[][] images = new byte[33][];
		for (int i = 0; i < images.length; i++) {
			// Entries 24, 28, 29 and 32 are 10-pixel-high transparent PNG strips with these
			// widths, and the rest are 1 by 1; BootTest expects entry 32 to be loaded.
			int width = i == 24 ? 407 : i == 28 || i == 29 ? 381 : i == 32 ? 530 : 1;
			int height = width == 1 ? 1 : 10;
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", png);
			images[i] = png.toByteArray();
		}
		container("r", images);
	}

	static void writeSounds() throws IOException {
		byte[] silent = { 'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96,
			'M', 'T', 'r', 'k', 0, 0, 0, 4, 0, (byte) 0xff, 0x2f, 0 };
		// All nine entries share one short clip, and container writes its bytes once per entry;
		// BootTest checks that entry 8 is not empty.
		byte[][] sounds = new byte[9][];
		for (int i = 0; i < sounds.length; i++)
			sounds[i] = silent;
		container("snd", sounds);
	}

	static void write(String name, byte[] content) throws IOException {
		// The path is relative to the working directory, so the tool has to run from the project
		// root; main creates the directory first.
		try (FileOutputStream out = new FileOutputStream("src/main/resources/" + name)) {
			out.write(content);
		}
	}

	public static void main(String[] args) throws IOException {
		new java.io.File("src/main/resources").mkdirs();
		// writeTestD alone uses the shared data buffer; the two containers build their own
		// buffers.
		writeTestD();
		writeImages();
		writeSounds();
	}
}
