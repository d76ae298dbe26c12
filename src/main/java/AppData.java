/**
 * Holds the fixed data of an Italian stress questionnaire as public constant arrays. It covers
 * question texts with one weight each, section offsets and score thresholds, and the menu, result
 * and rating strings. It also holds the digit limits for date entry and the character tables for
 * keypad text entry. Several arrays are parallel and matched by index, so adding or removing an
 * entry in one needs the same change in its partner.
 */
public final class AppData {

   /**
    * The highest and the lowest digit allowed at each position of a DD:MM:YYYY date, and how many
    * characters each key of keypadLetters cycles through.
    */
   public static final char[] dateMaxDigits   = { '3', '1', '9', '1', '2', '9', '2', '0', '9', '9' };
   public static final char[] dateMinDigits   = { '0', '1', '0', '0', '1', '0', '1', '9', '0', '0' };
   /**
    * Each count equals the length of the matching keypadLetters row, so one key index from 0 to 9
    * selects both; for example, index 6 cycles through five characters.
    */
   public static final int[] keyLetterCounts  = { 1, 4, 4, 4, 4, 4, 5, 4, 5, 2 };

   // Characters cycled by each numeric key, given as character codes
   public static final char[][] keypadLetters = {
      { 49},
      { 97, 98, 99, 50 },
      { 100, 101, 102, 51 },
      { 103, 104, 105, 52},
      { 106, 107, 108, 53 },
      { 109, 110, 111, 54 },
      { 112, 113, 114, 115, 55 },
      { 116, 117, 118, 56 },
      { 119, 120, 121, 122, 57},
      { 32, 48 }
   };

   /**
    * There are 35 entries, one for each entry of answerWeights. Some texts repeat, such as
    * Stanchezza at three positions, so a question is identified by its index, not its text.
    */
   public static final String[] questionTexts = {
      "La tua dieta", "Stanchezza", "Irritabilità", "La cura di sé", "Sostegno", "Forma fisica", "Stima di sé", "Sintomi", "Felicità", "Ottimismo", "Condividere i sentimenti", "Stima di sé", "Aiuto", "Capacità di rilassarsi", "Sicurezza di sé", "Energia", "Stanchezza", "Concentrazione", "Autocontrollo", "Memoria", "Soddisfazione", "Il tuo capo", "Il posto di lavoro", "Riconoscimento", "Energia", "Sicurezza di sé", "Compagni di lavoro", "Carico di lavoro", "Stanchezza", "Cambiamenti", "Intimità", "Famiglia", "Amici", "Denaro", "Cambiamenti"
   };
   public static final String[] yesNoOptions = { "No", "Si" };
   public static final String[] saveLoadOptions = { "Salvataggio", "Scarico" };
   public static final String[] userMenuItems = { "Nuovo utente 1", "Nuovo utente 2", "Nuovo utente 3", "Cancella utente" };
   public static final String[] soundResetOptions = { "Suono On/Off", "Reset Applicazione" };
   public static final String[] testMenuItems = { "Inizio test", "Risultati", "Opzioni" };
   /**
    * Index 0 names the whole test and indexes 1 to 5 name the sections, in the same order as
    * sectionLabels and the last five entries of summaryMenuItems.
    */
   public static final String[] resultSectionNames = { "Test completo", "La tua dieta", "La tua salute", "Stato d\'animo", "Lavoro", "Vita privata" };
   public static final String[] summaryMenuItems = { "Test completo", "Sommario", "Progressi", "La tua dieta", "La tua salute", "Stato d\'animo", "Lavoro", "Vita privata" };
   public static final String[] userManagementItems = { "Cancella storico", "Cambia password", "Cancella utente" };
   public static final String[] mainMenuItems = { "Utente nuovo", "Utenti", "Settaggi", "Aiuto", "Crediti", "Uscita" };
   /**
    * The entries read as one question when the first entry, one of the two verbs at index 1 or 2,
    * and the last entry are joined.
    */
   public static final String[] saveConfirmParts = { "Vuoi ", "salvare", "sovrascrivere", " i risultati per le sezioni complete?" };
   public static final String[] sectionLabels = { "Generale: ", "La tua dieta: ", "La tua salute: ", "Stato d\'animo: ", "Lavoro: ", "Vita privata: " };
   public static final String[] ratingLabels = {
      "Priorità principali", "Deve essere migliorato", "Dovrebbe essere migliorato", "Potrebbe essere migliorato", "Mica male", "Bene", "Magnifico", "Eccellente"
   };

   public static final int[] spaceWidths     = { 2, 2, 2, 4 };
   /**
    * Five strictly ascending values.
    */
   public static final int[] scoreThresholds = { 1, 8, 20, 30, 35 };
   public static final int[] answerWeights    = {
      7, 6, 3, 6, 3, 3, 4, 3, 3, 4,
      3, 3, 3, 3, 4, 4, 5, 3, 5, 3,
      6, 3, 3, 3, 3, 4, 3, 3, 3, 3,
      3, 3, 4, 4, 3
   };

   /**
    * Five ascending offsets starting at 0.
    */
   public static final int[] sectionOffsets = { 0, 8, 16, 29, 40 };
}
