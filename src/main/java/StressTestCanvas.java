import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class StressTestCanvas extends FullCanvas implements Runnable
{	
    public static long frameCount;
    public static long nowMs;
    public static long stateStartTime;
    public static Image[] images;
    public static String dataPath;
    public static int dataPos;
    public static MenuScreen currentScreen;
    public static MenuScreen savedScreen;
    public static int colorNormal;
    public static int colorHighlight;
    public static int colorAlert;
    public static int colorTitle;
    public static int[] selection;
    public static boolean soundOn;
    public static String currentDate;
    public static String currentUser;
    public static String userPassword;
    public static byte[][] answers;
    public static String[] userNames;
    public static int currentUserIndex;
    public static int newUserIndex;
    public static boolean userLoaded;
    public static byte[][] savedAnswers;
    public static byte[] scoreDeltas;
    public static byte[] savedScores;
    public static String[] answerTexts;
    public static String[] savedTexts;
    public static byte sessionStep;
    public static InputStream dataStream;
    public static int seed;
    public static int sectionIndex;
    public static int questionIndex;
    public static int itemIndex;
    public static int lastSection;
    public static int subIndex;
    public static int lastAnswered;
    public static int[] resultLevels;
    public static int resultCount;
    public static int scoreSum;
    public static int answerCount;
    public static int reviewDepth;
    public static boolean reviewing;
    public static boolean recordsExist;
    public static boolean exitRequested;
    public static int nextScreenCode;
    public static int loginTarget;
    public static boolean fromSummary;
    public static boolean continuing;
    public static int[] stackPos;
    public static int stackTop;
    public static String[] sectionTitles;
    public static byte[] dataBytes;
    public static byte[][] sounds;
    public static Player player;
    private static byte[][] glyphWidths;
    private static short[][] glyphPositions;
    private static int[] glyphImage;
    public static long lastFrameTime;
    public static int keyLock;
    public static int prevKeys;
    public static int pressedKeys;
    public static int keys;
    private static int releasedKeys;
    public static int state;
    public static boolean paused;
    public static boolean trackTime;
    private static long displayedSeconds;
    private static long elapsedMs;
    private static long lastTickMs;
    
    static {
        nowMs = 0L;
        stateStartTime = 0L;
        currentScreen = null;
        savedScreen = null;
        colorNormal = 0;
        colorHighlight = 1;
        colorAlert = 2;
        colorTitle = 3;
        soundOn = false;
        currentUserIndex = 0;
        newUserIndex = 0;
        userLoaded = false;
        sessionStep = 0;
        dataStream = null;
        seed = 0;
        sectionIndex = 0;
        questionIndex = -1;
        itemIndex = -1;
        lastSection = -1;
        subIndex = -1;
        lastAnswered = -1;
        resultCount = -1;
        scoreSum = 0;
        answerCount = 0;
        reviewDepth = 0;
        reviewing = false;
        recordsExist = false;
        exitRequested = false;
        nextScreenCode = -1;
        loginTarget = 0;
        fromSummary = false;
        continuing = false;
        stackTop = -1;
        glyphWidths = new byte[][] { null, null, null, null };
        glyphPositions = new short[][] { null, null, null, null };
        glyphImage = new int[] { 0, 0, 0, 0 };
    }
    
    public static final void updateAnswers(final int i, final String date) {
        int thresh1 = 0;
        int score1 = 0;
        int savedScore = 0;
        int newScore = 0;
        for (int q = 0; q < 5; ++q) {
            if (i != 0 && (q != i - 1 || (reviewDepth <= 0 && StressTestCanvas.sessionStep != 0 && StressTestCanvas.sessionStep != 10 && q < ((StressTestCanvas.sessionStep < 10) ? StressTestCanvas.sessionStep : (StressTestCanvas.sessionStep - 10))))) {
                if (StressTestCanvas.answerTexts[q].compareTo("") == 0) {
                    StressTestCanvas.answerTexts[q] = new String(StressTestCanvas.savedTexts[q]);
                }
            }
            else {
                StressTestCanvas.answerTexts[q] = new String(date);
            }
            if (q > 0) {
                thresh1 = AppData.scoreThresholds[q - 1];
            }
            if (!computeScore(thresh1, AppData.scoreThresholds[q], StressTestCanvas.savedAnswers)) {
                if (q == 4) {
                    return;
                }
                continue;
            }
            else {
                score1 = StressTestCanvas.scoreSum;
                savedScore += StressTestCanvas.scoreSum;
                computeScore(thresh1, AppData.scoreThresholds[q], StressTestCanvas.answers);
                newScore += StressTestCanvas.scoreSum;
                if (i != 0 && (q != i - 1 || (reviewDepth <= 0 && StressTestCanvas.sessionStep != 10 && (StressTestCanvas.sessionStep <= 10 || q < StressTestCanvas.sessionStep - 10)))) {
                    if (StressTestCanvas.scoreDeltas[q + 1] == -101) {
                        StressTestCanvas.scoreDeltas[q + 1] = StressTestCanvas.savedScores[q + 1];
                    }
                }
                else {
                    StressTestCanvas.scoreDeltas[q + 1] = (byte)(StressTestCanvas.scoreSum - score1);
                }
            }
        }
        final int avgSaved = savedScore / 5;
        final int avgNew = newScore / 5;
        if (StressTestCanvas.sessionStep >= 10) {
            StressTestCanvas.scoreDeltas[0] = (byte)(avgNew - avgSaved);
        }
    }
    
    public static final void computeResults(final int[] results) {
        StressTestCanvas.resultCount = 0;
        for (int i = 0; i < 50; ++i) {
            StressTestCanvas.resultLevels[i] = -1;
        }
        final int[] maxScores = new int[6];
        for (int i = 0; i < 5; ++i) {
            int start = 0;
            if (i > 0) {
                start = AppData.scoreThresholds[i - 1];
            }
            final int end = AppData.scoreThresholds[i];
            maxScores[i + 1] = (results[i + 1] = 0);
            for (int j = start; j < end; ++j) {
                maxScores[i + 1] += AppData.answerWeights[j];
                for (int k = 0; k < AppData.answerWeights[j]; ++k) {
                    results[i + 1] += StressTestCanvas.answers[j][k];
                }
            }
            results[i + 1] -= maxScores[i + 1];
            results[i + 1] = results[i + 1] * 100 / (8 * maxScores[i + 1]);
            if (end - start > 1) {
                maxScores[i + 1] = end - start;
            }
            results[i + 1] -= 50;
            int sign = 1;
            if (results[i + 1] < 0) {
                sign = -1;
                results[i + 1] *= -1;
            }
            if (results[i + 1] < 13) {
                results[i + 1] *= 2;
            }
            else {
                results[i + 1] = 25 + (results[i + 1] - 12) * 2 / 3;
            }
            results[i + 1] = 50 + sign * results[i + 1];
            if (results[i + 1] == 74) {
                results[i + 1] = 75;
            }
        }
        results[0] = 0;
        maxScores[0] = 5;
        for (int i = 1; i <= 5; ++i) {
            results[0] += results[i];
        }
        results[0] /= maxScores[0];
        for (int i = 1; i <= 5; ++i) {
            if (results[i] <= 45) {
                StressTestCanvas.resultLevels[StressTestCanvas.resultCount++] = AppData.sectionOffsets[i - 1];
                int start2 = 0;
                if (i > 1) {
                    start2 = AppData.scoreThresholds[i - 2];
                }
                final int end2 = AppData.scoreThresholds[i - 1];
                if (end2 - start2 == 1) {
                    for (int j = start2; j < AppData.answerWeights[start2]; ++j) {
                        if (StressTestCanvas.answers[start2][j] < 5) {
                            StressTestCanvas.resultLevels[StressTestCanvas.resultCount++] = AppData.sectionOffsets[i - 1] + j - start2 + 1;
                        }
                    }
                }
                else {
                    for (int j = start2; j < end2; ++j) {
                        int sum = 0;
                        for (int k = 0; k < AppData.answerWeights[j]; ++k) {
                            sum += StressTestCanvas.answers[j][k];
                        }
                        final int temp = (sum - AppData.answerWeights[j]) * 100 / (8 * AppData.answerWeights[j]);
                        if (temp < 50) {
                            StressTestCanvas.resultLevels[StressTestCanvas.resultCount++] = AppData.sectionOffsets[i - 1] + j - start2 + 1;
                        }
                    }
                }
            }
        }
        StressTestCanvas.resultCount = 0;
    }
    
    public static final boolean computeScore(final int start, final int end, final byte[][] data) {
        if (data[0][0] == 0) {
            return false;
        }
        StressTestCanvas.resultCount = 0;
        for (int i = 0; i < 15; ++i) {
            StressTestCanvas.resultLevels[i] = -1;
        }
        StressTestCanvas.scoreSum = 0;
        StressTestCanvas.answerCount = 0;
        if (start == 0 && end == 35) {
            for (int i = 0; i < 5; ++i) {
                int start2 = 0;
                if (i > 0) {
                    start2 = AppData.scoreThresholds[i - 1];
                }
                final int end2 = AppData.scoreThresholds[i];
                int itemSum = 0;
                int itemCount = 0;
                for (int j = start2; j < end2; ++j) {
                    itemCount += AppData.answerWeights[j];
                    for (int k = 0; k < AppData.answerWeights[j]; ++k) {
                        itemSum += data[j][k];
                    }
                }
                final int temp = (itemSum - itemCount) * 100 / (8 * itemCount);
                int temp2 = temp - 50;
                int sign = 1;
                if (temp2 < 0) {
                    sign = -1;
                    temp2 = -1 * temp2;
                }
                int result;
                if (temp2 < 13) {
                    result = temp2 * 2;
                }
                else {
                    result = 25 + (temp2 - 12) * 2 / 3;
                }
                int itemResult = 50 + sign * result;
                if (itemResult == 74) {
                    itemResult = 75;
                }
                StressTestCanvas.scoreSum += itemResult;
                ++StressTestCanvas.answerCount;
            }
            StressTestCanvas.scoreSum /= StressTestCanvas.answerCount;
            int n = 4 - (StressTestCanvas.scoreSum - 1) / 25;
            if (n == 1 && StressTestCanvas.scoreSum > 95) {
                n = 0;
            }
            else if (n == 4 && StressTestCanvas.scoreSum < 5) {
                n = 5;
            }
            StressTestCanvas.resultLevels[StressTestCanvas.resultCount++] = n;
        }
        else {
            for (int i = start; i < end; ++i) {
                StressTestCanvas.answerCount += AppData.answerWeights[i];
                for (int j = 0; j < AppData.answerWeights[i]; ++j) {
                    StressTestCanvas.scoreSum += data[i][j];
                }
            }
            StressTestCanvas.scoreSum = (StressTestCanvas.scoreSum - StressTestCanvas.answerCount) * 100 / (8 * StressTestCanvas.answerCount);
            StressTestCanvas.scoreSum -= 50;
            int sign2 = 1;
            if (StressTestCanvas.scoreSum < 0) {
                sign2 = -1;
                StressTestCanvas.scoreSum *= -1;
            }
            if (StressTestCanvas.scoreSum < 13) {
                StressTestCanvas.scoreSum *= 2;
            }
            else {
                StressTestCanvas.scoreSum = 25 + (StressTestCanvas.scoreSum - 12) * 2 / 3;
            }
            StressTestCanvas.scoreSum = 50 + sign2 * StressTestCanvas.scoreSum;
            if (StressTestCanvas.scoreSum == 74) {
                StressTestCanvas.scoreSum = 75;
            }
            StressTestCanvas.resultLevels[StressTestCanvas.resultCount++] = 3 - (StressTestCanvas.scoreSum - 1) / 25;
        }
        StressTestCanvas.resultCount = 0;
        return true;
    }
    
    public final MenuScreen buildDetailScreen(final String text, final char layout, final int code) {
        final Rect bounds = new Rect(0, 0, 208, 176);
        final Rect rect = new Rect(20, 4, 30, 176);
        final MenuScreen screen = new MenuScreen(bounds, text, layout, StressTestCanvas.colorTitle);
        screen.state = code;
        TextInput ti = new TextInput(rect, StressTestCanvas.savedScreen.getItem(0).getText(), null, '\u0004', StressTestCanvas.savedScreen.getItem(0).fontId);
        screen.addItem(ti);
        rect.shift(0, 10);
        ti = new TextInput(rect, StressTestCanvas.savedScreen.getItem(1).getText(), null, '\u0004', StressTestCanvas.savedScreen.getItem(1).fontId);
        screen.addItem(ti);
        rect.shift(0, 10);
        for (int i = 0; i < 5; ++i) {
            rect.shift(0, 10);
            ti = new TextInput(rect, StressTestCanvas.savedScreen.getItem(2 + 2 * i).getText(), null, '\u0004', StressTestCanvas.savedScreen.getItem(2 + 2 * i).fontId);
            screen.addItem(ti);
            rect.shift(0, 10);
            ti = new TextInput(rect, StressTestCanvas.savedScreen.getItem(3 + 2 * i).getText(), null, '\u0004', StressTestCanvas.savedScreen.getItem(3 + 2 * i).fontId);
            screen.addItem(ti);
            rect.shift(0, 10);
            if (i != 0) {
                for (int j = AppData.scoreThresholds[i - 1]; j < AppData.scoreThresholds[i]; ++j) {
                    int itemSum = 0;
                    for (int k = 0; k < AppData.answerWeights[j]; ++k) {
                        itemSum += StressTestCanvas.answers[j][k];
                    }
                    final int temp = (itemSum - AppData.answerWeights[j]) * 100 / (8 * AppData.answerWeights[j]);
                    int temp2 = temp - 50;
                    int sign = 1;
                    if (temp2 < 0) {
                        sign = -1;
                        temp2 = -1 * temp2;
                    }
                    int result;
                    if (temp2 < 13) {
                        result = temp2 * 2;
                    }
                    else {
                        result = 25 + (temp2 - 12) * 2 / 3;
                    }
                    int itemResult = 50 + sign * result;
                    if (itemResult == 74) {
                        itemResult = 75;
                    }
                    int color = StressTestCanvas.colorAlert;
                    if (itemResult > 55) {
                        color = StressTestCanvas.colorHighlight;
                    }
                    else if (itemResult > 45) {
                        color = StressTestCanvas.colorNormal;
                    }
                    final String itemText = "   " + AppData.questionTexts[j] + ": " + (100 - itemResult) + "%";
                    ti = new TextInput(rect, itemText, null, '\u0004', color);
                    screen.addItem(ti);
                    rect.shift(0, 10);
                }
            }
        }
        return screen;
    }
    
    public final MenuScreen buildTextScreen(final String title, final String content, final char layout, final int code) {
        final Rect bounds = new Rect(10, 0, 208, 176);
        final Rect rect = new Rect(30, 0, 114, 176);
        final MenuScreen screen = new MenuScreen(bounds, title, layout, StressTestCanvas.colorTitle);
        final TextInput ti = new TextInput(rect, content, null, '\u0004', StressTestCanvas.colorNormal);
        ti.align = 1;
        screen.addItem(ti);
        screen.state = code;
        return screen;
    }
    
    public final MenuScreen buildOptionScreen(final String title, final String content, final char layout, final int code) {
        final Rect bounds = new Rect(10, 0, 208, 176);
        final Rect rect = new Rect(40, 0, 50, 176);
        final int imageIds[] = { -1, -1, 30, 27 };
        final MenuScreen screen = new MenuScreen(bounds, title, layout, StressTestCanvas.colorTitle);
        screen.state = code;
        if (code == -7 || code == -11) {
            rect.shift(0, 10);
        }
        TextInput ti = new TextInput(rect, content, null, '\u0004', StressTestCanvas.colorNormal);
        ti.align = 1;
        screen.addItem(ti);
        rect.shift(0, 110);
        for (int i = 0; i < 2; ++i) {
            if (code == -8) {
                ti = new TextInput(rect, AppData.saveLoadOptions[i], imageIds, '\b', StressTestCanvas.colorTitle);
            }
            else {
                ti = new TextInput(rect, AppData.yesNoOptions[(code == -4) ? ((i + 1) % 2) : i], imageIds, '\b', StressTestCanvas.colorTitle);
            }
            ti.align = 1;
            screen.addItem(ti);
        }
        return screen;
    }
    
    public final void drawState(final Graphics g) {
        switch (StressTestCanvas.state) {
            case -3: {
                if ((StressTestCanvas.nowMs = System.currentTimeMillis()) > StressTestCanvas.stateStartTime + 2000L) {
                    StressTestCanvas.currentScreen.clearItems();
                    StressTestCanvas.currentScreen = this.buildTransition(21);
                    StressTestCanvas.currentScreen.refresh(true);
                    StressTestCanvas.stateStartTime = System.currentTimeMillis();
                    StressTestCanvas.state = -2;
                    playSound(2);
                    break;
                }
                if (StressTestCanvas.currentScreen != null) {
                    StressTestCanvas.currentScreen.paint(g);
                    break;
                }
                break;
            }
            case -2: {
                if ((StressTestCanvas.nowMs = System.currentTimeMillis()) > StressTestCanvas.stateStartTime + 3000L) {
                    StressTestCanvas.currentScreen.clearItems();
                    if (!StressTestCanvas.recordsExist) {
                        StressTestCanvas.currentScreen = this.buildMessage("Rinuncia", "Vi ringraziamo di aver acquistato Acme Stress Test.\r\n\r\nScaricando o installando questo software accettate le condizioni della presente Licenza di Accordo e Limitazione di Garanzia.\r\n\r\nIl presente software viene rilasciato senza alcun garanzia. Secondo le massime estensioni permesse dalla legge vigente, Acme Software Corp., i suoi fornitori, distributori e le sue filiali si ritengono liberi di ogni garanzia, espressa o implicita, riguardo alla commercializzazione per qualsiasi scopo.\r\n\r\nIn nessun caso La Acme Software Corp. oppure i suoi fornitori, distributori o le sue filiali non sono ritenuti responsabili di danni (inclusi, senza limitazioni, i danni causati dalla perdita di profitto o dall\u2019interruzione dell\u2019attivit\u00e0, perdita di informazioni relative all\u2019attivit\u00e0 o qualsiasi altra perdita causata dall'incapacit\u00e0 di usare il presente prodotto Acme Software Corp.)\r\n\r\nLa presente licenza ti concede di usare il prodotto esclusivamente sull\u2019apparecchio al quale la licenza \u00e8 stata concessa (identificato con il suo numero unico IMEI).\r\n\r\nTutti i diritti di qualsiasi tipo che non vengono garantiti dalla presente licenza sono esclusivamente riservati da ed alla Acme Software Corp. E vietato trasferire, modificare, tradurre, invertire, decompilare, disassemblare o creare nuovi lavori derivati basati su questo prodotto.\r\n\r\nLa presente licenza non garantisce alcun diritto di nessun tipo relativo alla propriet\u00e0 intellettuale o alla registrazione di marchio che sono di propriet\u00e0 di Acme Software Corp.", 4, 115, 'd');
                    }
                    else {
                        StressTestCanvas.currentScreen = this.buildMessage("", "Ciao!\r\n\r\nMi chiamo Veronica e sar\u00f2 la tua guida al test.\r\n\r\nIl mio primo compito \u00e8 quello di identificare la causa del tuo stress, dopo di che ti dovr\u00f2 dare l'aiuto necessario per ridurlo. Segui i miei consigli e noterai dei progressi significativi.\r\n\r\nPer te sar\u00e0 interessante anche valutare le variazioni del tuo livello di stress nel tempo.\r\n\r\nRicordati per favore di leggere la sezione aiuto per capir meglio come funziona questa applicazione.", 1, 112, 'e');
                    }
                    StressTestCanvas.currentScreen.refresh(true);
                    StressTestCanvas.state = 0;
                    break;
                }
                if (StressTestCanvas.currentScreen != null) {
                    StressTestCanvas.currentScreen.paint(g);
                    break;
                }
                break;
            }
            case 0: {
                if (StressTestCanvas.currentScreen != null) {
                    final int keyResult = StressTestCanvas.currentScreen.handleKey(StressTestCanvas.pressedKeys);
                    if (keyResult == 2) {
                        switch (StressTestCanvas.currentScreen.state) {
                            case -11: {
                                if (StressTestCanvas.currentScreen.findFocusedItem() == 2) {
                                    StressTestCanvas.soundOn = true;
                                }
                                loadRecords("_Sounds", false, true);
                                StressTestCanvas.currentScreen = this.buildMessage("", "Ciao!\r\n\r\nMi chiamo Veronica e sar\u00f2 la tua guida al test.\r\n\r\nIl mio primo compito \u00e8 quello di identificare la causa del tuo stress, dopo di che ti dovr\u00f2 dare l'aiuto necessario per ridurlo. Segui i miei consigli e noterai dei progressi significativi.\r\n\r\nPer te sar\u00e0 interessante anche valutare le variazioni del tuo livello di stress nel tempo.\r\n\r\nRicordati per favore di leggere la sezione aiuto per capir meglio come funziona questa applicazione.", 1, 112, 'e');
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            case -10: {
                                if (StressTestCanvas.currentScreen.getItem(1).hasInvalidDate()) {
                                    StressTestCanvas.savedScreen = StressTestCanvas.currentScreen;
                                    StressTestCanvas.images[34] = StressTestCanvas.images[33];
                                    StressTestCanvas.images[33] = null;
                                    StressTestCanvas.currentScreen = this.buildTextScreen("ERRORE", "Dati non validi. Per favore riprovare.", 'e', -1);
                                    StressTestCanvas.currentScreen.refresh(true);
                                    break;
                                }
                                final String date = new String(StressTestCanvas.currentScreen.getItem(1).getText());
                                for (int j = AppData.scoreThresholds[StressTestCanvas.lastAnswered - 1]; j < 35; ++j) {
                                    for (int m = 0; m < 7; ++m) {
                                        StressTestCanvas.answers[j][m] = StressTestCanvas.savedAnswers[j][m];
                                    }
                                }
                                for (int j = 0; j < 5; ++j) {
                                    StressTestCanvas.answerTexts[j] = new String("");
                                }
                                if (!StressTestCanvas.reviewing) {
                                    if (StressTestCanvas.reviewDepth > 0) {
                                        updateAnswers(StressTestCanvas.reviewDepth - 1, date);
                                    }
                                    else {
                                        int startQ = StressTestCanvas.sessionStep + 1;
                                        if (StressTestCanvas.sessionStep >= 10) {
                                            startQ -= 10;
                                        }
                                        for (int j = startQ; j <= StressTestCanvas.lastAnswered; ++j) {
                                            updateAnswers(j, date);
                                        }
                                    }
                                }
                                else if (StressTestCanvas.reviewDepth > 0) {
                                    updateAnswers(StressTestCanvas.reviewDepth, date);
                                }
                                else if (StressTestCanvas.sessionStep != 0 && StressTestCanvas.sessionStep != 10) {
                                    int startQ = StressTestCanvas.sessionStep + 1;
                                    if (StressTestCanvas.sessionStep >= 10) {
                                        startQ -= 10;
                                    }
                                    for (int j = startQ; j <= StressTestCanvas.lastAnswered; ++j) {
                                        updateAnswers(j, date);
                                    }
                                }
                                else {
                                    updateAnswers(0, date);
                                }
                                if (StressTestCanvas.sessionStep < 10) {
                                    StressTestCanvas.sessionStep = (StressTestCanvas.lastAnswered == 5) ? (byte)10 : (byte)StressTestCanvas.lastAnswered;
                                }
                                else {
                                    StressTestCanvas.sessionStep = (StressTestCanvas.lastAnswered == 5) ? (byte)10 : (byte)(StressTestCanvas.lastAnswered + 10);
                                }
                                saveRecords(StressTestCanvas.currentUserIndex, StressTestCanvas.currentUser, StressTestCanvas.userPassword, 0, true, StressTestCanvas.sessionStep);
                                resetSession();
                                loadRecords(StressTestCanvas.currentUser, false, false);
                                StressTestCanvas.currentScreen.clearItems();
                                StressTestCanvas.currentScreen = this.buildList("", AppData.testMenuItems, 3, 102, 1, 1);
                                StressTestCanvas.selection[1] = -1;
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            case -9: {
                                final int focused = StressTestCanvas.currentScreen.findFocusedItem();
                                if (focused == 1) {
                                    StressTestCanvas.currentScreen.clearItems();
                                    StressTestCanvas.currentScreen = StressTestCanvas.savedScreen;
                                    StressTestCanvas.currentScreen.dirtyFlags |= 0x1;
                                    StressTestCanvas.images[33] = StressTestCanvas.images[34];
                                    StressTestCanvas.images[34] = null;
                                    StressTestCanvas.savedScreen = null;
                                    break;
                                }
                                StressTestCanvas.state = -1;
                                break;
                            }
                            case -8: {
                                final int focused = StressTestCanvas.currentScreen.findFocusedItem();
                                if (focused == 1) {
                                    StressTestCanvas.currentScreen.clearItems();
                                    StressTestCanvas.currentScreen = this.buildDateScreen("Salvataggio dei risultati", "Introdurre data corrente:", -10, 'e');
                                    StressTestCanvas.currentScreen.refresh(true);
                                    StressTestCanvas.currentScreen.getItem(1).setEditing(true);
                                }
                                else {
                                    resetSession();
                                    loadRecords(StressTestCanvas.currentUser, false, false);
                                    StressTestCanvas.currentScreen.clearItems();
                                    StressTestCanvas.currentScreen = this.buildList("", AppData.testMenuItems, 3, 102, 1, 1);
                                    StressTestCanvas.selection[1] = -1;
                                    StressTestCanvas.currentScreen.refresh(true);
                                }
                                StressTestCanvas.images[34] = null;
                                StressTestCanvas.savedScreen = null;
                                break;
                            }
                            case -7: {
                                final int focused = StressTestCanvas.currentScreen.findFocusedItem();
                                StressTestCanvas.currentScreen.clearItems();
                                if (focused == 1) {
                                    StressTestCanvas.currentScreen = StressTestCanvas.savedScreen;
                                    StressTestCanvas.currentScreen.dirtyFlags |= 0x1;
                                    StressTestCanvas.images[33] = StressTestCanvas.images[34];
                                }
                                else {
                                    resetSession();
                                    loadRecords(StressTestCanvas.currentUser, false, false);
                                    StressTestCanvas.currentScreen = this.buildList("", AppData.testMenuItems, 3, 102, 1, 1);
                                    StressTestCanvas.selection[1] = -1;
                                    StressTestCanvas.currentScreen.refresh(true);
                                }
                                StressTestCanvas.images[34] = null;
                                StressTestCanvas.savedScreen = null;
                                break;
                            }
                            case -6: {
                                final int focused = StressTestCanvas.currentScreen.findFocusedItem();
                                if (focused == 2) {
                                    saveRecords(StressTestCanvas.currentUserIndex, StressTestCanvas.currentUser, StressTestCanvas.userPassword, 2, true, (byte)0);
                                    loadRecords(StressTestCanvas.currentUser, false, false);
                                }
                                StressTestCanvas.currentScreen.clearItems();
                                StressTestCanvas.currentScreen = StressTestCanvas.savedScreen;
                                StressTestCanvas.currentScreen.dirtyFlags |= 0x1;
                                StressTestCanvas.images[33] = StressTestCanvas.images[34];
                                StressTestCanvas.images[34] = null;
                                StressTestCanvas.savedScreen = null;
                                break;
                            }
                            case -5: {
                                final int focused = StressTestCanvas.currentScreen.findFocusedItem();
                                if (focused == 2) {
                                    saveRecords(0, "", "", 3, false, (byte)0);
                                }
                                StressTestCanvas.currentScreen.clearItems();
                                StressTestCanvas.currentScreen = StressTestCanvas.savedScreen;
                                StressTestCanvas.currentScreen.dirtyFlags |= 0x1;
                                StressTestCanvas.images[33] = StressTestCanvas.images[34];
                                StressTestCanvas.images[34] = null;
                                StressTestCanvas.savedScreen = null;
                                break;
                            }
                            case -4: {
                                final int focused = StressTestCanvas.currentScreen.findFocusedItem();
                                if (focused == 1) {
                                    StressTestCanvas.soundOn = true;
                                    loadRecords("_Sounds", false, true);
                                }
                                else {
                                    StressTestCanvas.soundOn = false;
                                    loadRecords("_Sounds", false, true);
                                }
                                StressTestCanvas.currentScreen.clearItems();
                                StressTestCanvas.currentScreen = StressTestCanvas.savedScreen;
                                StressTestCanvas.currentScreen.dirtyFlags |= 0x1;
                                StressTestCanvas.images[33] = StressTestCanvas.images[34];
                                StressTestCanvas.images[34] = null;
                                StressTestCanvas.savedScreen = null;
                                break;
                            }
                            case -3:
                            case -2: {
                                final int focused = StressTestCanvas.currentScreen.findFocusedItem();
                                if (focused == 1) {
                                    StressTestCanvas.currentScreen.clearItems();
                                    StressTestCanvas.currentScreen = StressTestCanvas.savedScreen;
                                    StressTestCanvas.currentScreen.dirtyFlags |= 0x1;
                                    StressTestCanvas.images[33] = StressTestCanvas.images[34];
                                }
                                else {
                                    saveRecords(StressTestCanvas.currentUserIndex, "", "", 2, false, (byte)0);
                                    StressTestCanvas.currentScreen.clearItems();
                                    if (StressTestCanvas.currentScreen.state == -2) {
                                        StressTestCanvas.userLoaded = false;
                                        loadRecords("", true, false);
                                        final String[] userItems = { (StressTestCanvas.userNames[0].compareTo("") == 0) ? AppData.userMenuItems[0] : StressTestCanvas.userNames[0], (StressTestCanvas.userNames[1].compareTo("") == 0) ? AppData.userMenuItems[1] : StressTestCanvas.userNames[1], (StressTestCanvas.userNames[2].compareTo("") == 0) ? AppData.userMenuItems[2] : StressTestCanvas.userNames[2], AppData.userMenuItems[3] };
                                        StressTestCanvas.currentScreen = this.buildList("Utenti", userItems, 4, 105, 0, 4);
                                    }
                                    else {
                                        StressTestCanvas.currentScreen = this.buildList("", AppData.mainMenuItems, 6, 100, 1, 1);
                                        StressTestCanvas.selection[0] = -1;
                                    }
                                    StressTestCanvas.currentScreen.refresh(true);
                                }
                                StressTestCanvas.images[34] = null;
                                StressTestCanvas.savedScreen = null;
                                break;
                            }
                            case -1: {
                                StressTestCanvas.currentScreen.clearItems();
                                StressTestCanvas.currentScreen = StressTestCanvas.savedScreen;
                                StressTestCanvas.currentScreen.dirtyFlags |= 0x1;
                                StressTestCanvas.images[33] = StressTestCanvas.images[34];
                                StressTestCanvas.images[34] = null;
                                StressTestCanvas.savedScreen = null;
                                break;
                            }
                            case 1: {
                                StressTestCanvas.currentScreen.clearItems();
                                StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                if (StressTestCanvas.currentScreen.state == 1) {
                                    StressTestCanvas.nextScreenCode = 6;
                                    StressTestCanvas.currentScreen.refresh(false);
                                    break;
                                }
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            case 2: {
                                final TextInput tiOptions = StressTestCanvas.currentScreen.getItem(1);
                                ++StressTestCanvas.subIndex;
                                int optionCode = tiOptions.current + 2;
                                if (MenuScreen.mirrored) {
                                    optionCode = 8 - tiOptions.current;
                                }
                                if (optionCode == 3) {
                                    optionCode = 1;
                                }
                                else if (optionCode == 7) {
                                    optionCode = 9;
                                }
                                StressTestCanvas.answers[StressTestCanvas.itemIndex][StressTestCanvas.subIndex] = (byte)optionCode;
                                StressTestCanvas.currentScreen.clearItems();
                                if (StressTestCanvas.itemIndex == AppData.scoreThresholds[StressTestCanvas.sectionIndex] - 1 && StressTestCanvas.subIndex == AppData.answerWeights[StressTestCanvas.itemIndex] - 1) {
                                    if (StressTestCanvas.reviewDepth > 0) {
                                        --StressTestCanvas.reviewDepth;
                                        StressTestCanvas.questionIndex = StressTestCanvas.reviewDepth - 2;
                                        StressTestCanvas.lastSection = -1;
                                        if (StressTestCanvas.questionIndex > -1) {
                                            StressTestCanvas.lastSection = AppData.scoreThresholds[StressTestCanvas.questionIndex] - 1;
                                        }
                                        for (int k = AppData.scoreThresholds[StressTestCanvas.questionIndex + 1]; k < 35; ++k) {
                                            for (int j = 0; j < 7; ++j) {
                                                StressTestCanvas.answers[k][j] = StressTestCanvas.savedAnswers[k][j];
                                            }
                                        }
                                        StressTestCanvas.reviewing = true;
                                        updateAnswers(StressTestCanvas.reviewDepth, StressTestCanvas.currentDate);
                                        StressTestCanvas.currentScreen = this.buildQuestion(8);
                                        StressTestCanvas.currentScreen.updateGauge(StressTestCanvas.scoreSum, true);
                                        StressTestCanvas.currentScreen.softKeyLayout = 'k';
                                    }
                                    else {
                                        StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                        StressTestCanvas.currentScreen.updateGauge(StressTestCanvas.scoreSum, true);
                                    }
                                }
                                else {
                                    StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                }
                                if (StressTestCanvas.currentScreen.state == 1) {
                                    StressTestCanvas.nextScreenCode = 6;
                                }
                                StressTestCanvas.currentScreen.refresh(StressTestCanvas.currentScreen.state != 2);
                                break;
                            }
                            case 3: {
                                StressTestCanvas.currentScreen.clearItems();
                                if (StressTestCanvas.reviewDepth > 0 && StressTestCanvas.lastSection == AppData.scoreThresholds[StressTestCanvas.questionIndex] - 1) {
                                    StressTestCanvas.currentScreen = this.buildMessage("FINE", "Grazie di aver trovato il tempo e l\u2019energia per fare questo test!\r\n\r\nSperiamo che ti aiuter\u00e0 a capire meglio quali sono le cause del tuo stress. Cerca di seguire i suggerimenti ed i consigli che ti diamo. Riuscirai cos\u00ec di affrontare le situazioni stressanti che devi affrontare ogni giorno.\r\n\r\nQuando senti che il tuo livello di stress aumenta rifai questo test. Ti aiuter\u00e0 a comprendere il tuo problema, ti offrir\u00e0 delle soluzioni e porter\u00e0 equilibrio nella tua vita.\r\n\r\nGrazie di nuovo!", 4, 4, 'l');
                                    StressTestCanvas.currentScreen.refresh(false);
                                    StressTestCanvas.nextScreenCode = 4;
                                    break;
                                }
                                if (StressTestCanvas.lastSection == 34) {
                                    if (StressTestCanvas.reviewing) {
                                        StressTestCanvas.currentScreen = this.buildMessage("Sommario", "Le informazioni date dal sommario sono molto importanti perch\u00e9 le potrai usare facendo un paragone quando rifarai il test. Quando farai il salvataggio dei risultati e uscirai dal test queste informazioni verranno salvate. Puoi ricuperarle scegliendo 'Risultati' dal menu dell\u2019utente, e poi 'Sommario'.", 4, 14, 'j');
                                    }
                                    else {
                                        StressTestCanvas.currentScreen = this.buildSummaryWait(16);
                                    }
                                    StressTestCanvas.currentScreen.refresh(false);
                                    break;
                                }
                                StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                if (StressTestCanvas.currentScreen.state == 8) {
                                    StressTestCanvas.currentScreen.updateGauge(StressTestCanvas.scoreSum, true);
                                }
                                StressTestCanvas.currentScreen.refresh(StressTestCanvas.currentScreen.state == 8);
                                break;
                            }
                            case 5: {
                                StressTestCanvas.currentScreen.clearItems();
                                StressTestCanvas.stackTop = -1;
                                StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                StressTestCanvas.currentScreen.softKeyLayout = 'k';
                                StressTestCanvas.currentScreen.updateGauge(StressTestCanvas.scoreSum, true);
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            case 6:
                            case 8: {
                                StressTestCanvas.currentScreen.clearItems();
                                StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                if (StressTestCanvas.scoreDeltas[StressTestCanvas.questionIndex + 1] > -101) {
                                    StressTestCanvas.currentScreen.refresh(true);
                                    break;
                                }
                                StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                StressTestCanvas.nextScreenCode = 3;
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            case 7:
                            case 9:
                            case 15: {
                                StressTestCanvas.currentScreen.clearItems();
                                if (StressTestCanvas.continuing) {
                                    StressTestCanvas.reviewDepth = 0;
                                    do {
                                        ++StressTestCanvas.reviewDepth;
                                        ++StressTestCanvas.questionIndex;
                                    } while (StressTestCanvas.questionIndex < 5 && StressTestCanvas.scoreDeltas[StressTestCanvas.questionIndex + 1] == -101);
                                    if (StressTestCanvas.questionIndex >= 5) {
                                        StressTestCanvas.currentScreen = this.buildMessage("FINE", "Grazie di aver trovato il tempo e l\u2019energia per fare questo test!\r\n\r\nSperiamo che ti aiuter\u00e0 a capire meglio quali sono le cause del tuo stress. Cerca di seguire i suggerimenti ed i consigli che ti diamo. Riuscirai cos\u00ec di affrontare le situazioni stressanti che devi affrontare ogni giorno.\r\n\r\nQuando senti che il tuo livello di stress aumenta rifai questo test. Ti aiuter\u00e0 a comprendere il tuo problema, ti offrir\u00e0 delle soluzioni e porter\u00e0 equilibrio nella tua vita.\r\n\r\nGrazie di nuovo!", 4, 4, 'l');
                                        StressTestCanvas.nextScreenCode = 4;
                                    }
                                    else {
                                        StressTestCanvas.currentScreen = this.buildQuestion(15);
                                    }
                                    StressTestCanvas.currentScreen.refresh(false);
                                    break;
                                }
                                StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                if (StressTestCanvas.currentScreen.state == 8) {
                                    StressTestCanvas.currentScreen.updateGauge(StressTestCanvas.scoreSum, true);
                                    StressTestCanvas.currentScreen.refresh(true);
                                    break;
                                }
                                if (StressTestCanvas.currentScreen.state == 7 || StressTestCanvas.currentScreen.state == 9 || (StressTestCanvas.currentScreen.state == 3 && StressTestCanvas.currentScreen.title.compareTo("La tua dieta") == 0)) {
                                    StressTestCanvas.nextScreenCode = 3;
                                }
                                StressTestCanvas.currentScreen.refresh(false);
                                break;
                            }
                            case 10: {
                                if (StressTestCanvas.fromSummary) {
                                    StressTestCanvas.savedScreen = StressTestCanvas.currentScreen;
                                    StressTestCanvas.currentScreen = this.buildDetailScreen("Dettagli sommario", 'c', 11);
                                }
                                else {
                                    StressTestCanvas.currentScreen.clearItems();
                                    StressTestCanvas.currentScreen = this.buildMessage("FINE", "Grazie di aver trovato il tempo e l\u2019energia per fare questo test!\r\n\r\nSperiamo che ti aiuter\u00e0 a capire meglio quali sono le cause del tuo stress. Cerca di seguire i suggerimenti ed i consigli che ti diamo. Riuscirai cos\u00ec di affrontare le situazioni stressanti che devi affrontare ogni giorno.\r\n\r\nQuando senti che il tuo livello di stress aumenta rifai questo test. Ti aiuter\u00e0 a comprendere il tuo problema, ti offrir\u00e0 delle soluzioni e porter\u00e0 equilibrio nella tua vita.\r\n\r\nGrazie di nuovo!", 4, 4, 'l');
                                    StressTestCanvas.nextScreenCode = 4;
                                }
                                StressTestCanvas.currentScreen.refresh(false);
                                break;
                            }
                            case 12: {
                                StressTestCanvas.currentScreen.clearItems();
                                StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            case 13: {
                                StressTestCanvas.currentScreen.clearItems();
                                StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                if (StressTestCanvas.currentScreen.state == 5) {
                                    if (StressTestCanvas.sessionStep != 0 && StressTestCanvas.sessionStep != 10) {
                                        int startQ = StressTestCanvas.sessionStep + 1;
                                        if (StressTestCanvas.sessionStep >= 10) {
                                            startQ -= 10;
                                        }
                                        for (int j = startQ; j <= 5; ++j) {
                                            updateAnswers(j, StressTestCanvas.currentDate);
                                        }
                                    }
                                    else {
                                        updateAnswers(0, StressTestCanvas.currentDate);
                                    }
                                    StressTestCanvas.currentScreen.softKeyLayout = 'k';
                                    StressTestCanvas.nextScreenCode = 5;
                                }
                                else {
                                    StressTestCanvas.nextScreenCode = 6;
                                }
                                StressTestCanvas.currentScreen.refresh(false);
                                break;
                            }
                            case 14: {
                                StressTestCanvas.currentScreen.clearItems();
                                StressTestCanvas.currentScreen = this.buildSummaryWait(16);
                                StressTestCanvas.currentScreen.refresh(false);
                                break;
                            }
                            case 100: {
                                StressTestCanvas.loginTarget = 100;
                                final int focused = StressTestCanvas.currentScreen.findFocusedItem();
                                StressTestCanvas.selection[0] = focused;
                                if (focused == 0) {
                                    StressTestCanvas.currentScreen.clearItems();
                                    if (StressTestCanvas.userLoaded) {
                                        loadRecords(StressTestCanvas.currentUser, false, false);
                                        if (StressTestCanvas.userPassword.compareTo("") == 0) {
                                            StressTestCanvas.currentScreen = this.buildList("", AppData.testMenuItems, 3, 102, 1, 1);
                                            StressTestCanvas.selection[1] = -1;
                                        }
                                        else {
                                            StressTestCanvas.currentScreen = this.buildPasswordScreen(StressTestCanvas.currentUser, 101);
                                        }
                                    }
                                    else if (StressTestCanvas.userNames[0].compareTo("") == 0) {
                                        StressTestCanvas.currentScreen = this.buildNewUser(0, 103);
                                    }
                                    else if (StressTestCanvas.userNames[1].compareTo("") == 0) {
                                        StressTestCanvas.currentScreen = this.buildNewUser(1, 103);
                                    }
                                    else {
                                        StressTestCanvas.currentScreen = this.buildNewUser(2, 103);
                                    }
                                    StressTestCanvas.currentScreen.refresh(true);
                                    StressTestCanvas.currentScreen.getItem(1).setEditing(true);
                                    break;
                                }
                                if (focused == 1) {
                                    StressTestCanvas.currentScreen.clearItems();
                                    final String[] userItems = { (StressTestCanvas.userNames[0].compareTo("") == 0) ? AppData.userMenuItems[0] : StressTestCanvas.userNames[0], (StressTestCanvas.userNames[1].compareTo("") == 0) ? AppData.userMenuItems[1] : StressTestCanvas.userNames[1], (StressTestCanvas.userNames[2].compareTo("") == 0) ? AppData.userMenuItems[2] : StressTestCanvas.userNames[2], AppData.userMenuItems[3] };
                                    StressTestCanvas.currentScreen = this.buildList("Utenti", userItems, 4, 105, 0, 4);
                                    StressTestCanvas.selection[2] = -1;
                                    StressTestCanvas.currentScreen.refresh(true);
                                    break;
                                }
                                if (focused == 2) {
                                    StressTestCanvas.currentScreen.clearItems();
                                    StressTestCanvas.currentScreen = this.buildList("Impostazioni", AppData.soundResetOptions, 2, 107, 0, 1);
                                    StressTestCanvas.currentScreen.refresh(true);
                                    break;
                                }
                                if (focused == 3) {
                                    StressTestCanvas.currentScreen.clearItems();
                                    StressTestCanvas.currentScreen = this.buildMessage("Aiuto", "Il presente test di stress \u00e8 pensato per aiutarti ad identificare le cause del tuo stress quotidiano. Troverai questa applicazione molto utile e molto facile da usare.\r\n\r\nLa sua struttura dettagliata \u00e8 in grado di dare una valutazione precisa ai tuoi problemi di stress. Segui i miei consigli e ti garantisco che assumerai l\u2019atteggiamento giusto per ridurre la pressione che stai affrontando.\r\n\r\nQuando rifarai il test sarai capace di valutare la tua evoluzione paragonando le tue risposte con i risultati ottenuti nel passato e ti renderai conto se hai cambiato o no le abitudini.\r\n\r\nTi consiglio di rifare il test ogni volta che ci\u00f2 si rende necessario. Riuscirai cosi a ridurre il tuo livello di stress.\r\n\r\nQuesto test \u00e8 composto da due sezioni principali: domande e risposte. Dopo aver risposto alle domande puoi clicare sui risultati dal menu utente ogni volta che vuoi. I risultati vengono registrati per ogni utente individualmente.\r\n\r\nDopo aver fatto per la prima volta il test puoi scegliere di rifare solo una parte che di interessa o di rifarlo tutto. Se scegli di rifare tutto il test e non hai tempo di finirlo puoi uscire e scegliere 'Riprendere Test' pi\u00f9 tardi, dal menu utente.\r\n\r\nInsieme ai risultati dettagliati dell'applicazione abbiamo provveduto per te un elenco dei punti chiave che dovrai impegnarti a risolvere - una specie di elenco con DA FARE.\r\n\r\nPuoi usare i tasti < e >, ed i tasti 4 e 6 per definire la tua risposta. Usa il tasto 5 se vuoi andare alla prossima domanda (o pagina) ed il tasto 2 (o ^) e 8 (o #) per far scorrere il testo quando necessario.\r\n\r\nCaso mai ti dimentichi la password, puoi cancellare l\u2019utente dal menu. Puoi anche scegliere di resettare l\u2019applicazione per cancellare tutti gli utenti e ritornare ai setteggi default.", 4, 110, 'c');
                                    StressTestCanvas.currentScreen.refresh(true);
                                    break;
                                }
                                if (focused == 4) {
                                    StressTestCanvas.currentScreen.clearItems();
                                    StressTestCanvas.currentScreen = this.buildMessage("Crediti", "\r\nManager di progetto:\r\nMario Rossi\r\n\r\nProgrammazione:\r\nLuca Bianchi\r\nMario Rossi\r\nPaolo Verdi\r\n\r\nGrafica:\r\nMarco Neri\r\nGiulio Gallo\r\n\r\nDesign applicazione:\r\nFranco Conti\r\nSergio Costa\r\nAnna Greco\r\n\r\nSuono:\r\nDario Fontana\r\n\r\nControllo Qualit\u00e0:\r\nEnzo Marino\r\nPiero Ricci", 1, 111, 'c');
                                    StressTestCanvas.currentScreen.refresh(true);
                                    break;
                                }
                                if (focused == 5) {
                                    StressTestCanvas.savedScreen = StressTestCanvas.currentScreen;
                                    StressTestCanvas.images[34] = StressTestCanvas.images[33];
                                    StressTestCanvas.images[33] = null;
                                    StressTestCanvas.currentScreen = this.buildOptionScreen("Uscire dall'applicazione", "Sei sicuro di voler uscire da\r\nAcme Stress Test?", 'd', -9);
                                    StressTestCanvas.currentScreen.refresh(true);
                                }
                                break;
                            }
                            case 101: {
                                final String password = new String(StressTestCanvas.currentScreen.getItem(1).getText());
                                loadRecords(StressTestCanvas.currentUser, false, false);
                                if (password.compareTo(StressTestCanvas.userPassword) != 0) {
                                    StressTestCanvas.savedScreen = StressTestCanvas.currentScreen;
                                    StressTestCanvas.images[34] = StressTestCanvas.images[33];
                                    StressTestCanvas.images[33] = null;
                                    StressTestCanvas.currentScreen = this.buildTextScreen("ERRORE", "Password scorretta. Per favore riprovare.", 'e', -1);
                                    StressTestCanvas.currentScreen.refresh(true);
                                    break;
                                }
                                StressTestCanvas.currentScreen.clearItems();
                                StressTestCanvas.currentScreen = this.buildList("", AppData.testMenuItems, 3, 102, 1, 1);
                                StressTestCanvas.selection[1] = -1;
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            case 102: {
                                final int focused = StressTestCanvas.currentScreen.findFocusedItem();
                                StressTestCanvas.selection[1] = focused;
                                if (focused == 0) {
                                    if (StressTestCanvas.sessionStep >= 10) {
                                        StressTestCanvas.currentScreen.clearItems();
                                        StressTestCanvas.currentScreen = this.buildList("", AppData.resultSectionNames, 6, 113, 1, 1);
                                        StressTestCanvas.currentScreen.refresh(false);
                                        break;
                                    }
                                    if (StressTestCanvas.sessionStep == 0) {
                                        StressTestCanvas.currentScreen.clearItems();
                                        StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                        StressTestCanvas.currentScreen.softKeyLayout = 'k';
                                        StressTestCanvas.currentScreen.refresh(true);
                                        StressTestCanvas.nextScreenCode = 7;
                                        break;
                                    }
                                    StressTestCanvas.currentScreen.clearItems();
                                    StressTestCanvas.reviewDepth = StressTestCanvas.sessionStep + 2;
                                    StressTestCanvas.sectionIndex = StressTestCanvas.sessionStep;
                                    StressTestCanvas.itemIndex = AppData.scoreThresholds[StressTestCanvas.sectionIndex - 1] - 1;
                                    for (int j = 0; j <= StressTestCanvas.itemIndex; ++j) {
                                        for (int m = 0; m < 7; ++m) {
                                            StressTestCanvas.answers[j][m] = StressTestCanvas.savedAnswers[j][m];
                                        }
                                    }
                                    StressTestCanvas.currentScreen = this.buildQuestion(1);
                                    StressTestCanvas.currentScreen.softKeyLayout = 'k';
                                    StressTestCanvas.currentScreen.refresh(true);
                                    StressTestCanvas.reviewDepth = 0;
                                    StressTestCanvas.nextScreenCode = 6;
                                    break;
                                }
                                if (focused == 1) {
                                    if (StressTestCanvas.sessionStep >= 10) {
                                        StressTestCanvas.currentScreen.clearItems();
                                        StressTestCanvas.currentScreen = this.buildList("", AppData.summaryMenuItems, 8, 114, 1, 1);
                                        StressTestCanvas.currentScreen.refresh(false);
                                        break;
                                    }
                                    StressTestCanvas.exitRequested = true;
                                    break;
                                }
                                if (focused == 2) {
                                    StressTestCanvas.currentScreen.clearItems();
                                    StressTestCanvas.currentScreen = this.buildList("Opzioni", AppData.userManagementItems, 3, 108, 0, 1);
                                    StressTestCanvas.selection[4] = -1;
                                    StressTestCanvas.currentScreen.refresh(true);
                                }
                                break;
                            }
                            case 103: {
                                StressTestCanvas.currentUser = StressTestCanvas.currentScreen.getItem(1).getText().trim();
                                boolean back = false;
                                if (StressTestCanvas.currentUser.compareTo("") == 0) {
                                    back = true;
                                }
                                else {
                                    for (int j = 0; j < 3; ++j) {
                                        if (StressTestCanvas.currentUser.compareTo(StressTestCanvas.userNames[j]) == 0) {
                                            back = true;
                                        }
                                    }
                                }
                                if (!back) {
                                    StressTestCanvas.currentScreen.clearItems();
                                    StressTestCanvas.currentScreen = this.buildPasswordScreen(StressTestCanvas.currentUser, 104);
                                    StressTestCanvas.currentScreen.refresh(true);
                                    StressTestCanvas.currentScreen.getItem(1).setEditing(true);
                                    break;
                                }
                                StressTestCanvas.exitRequested = true;
                                break;
                            }
                            case 104:
                            case 109: {
                                if (StressTestCanvas.currentScreen.findFocusedItem() == 1) {
                                    StressTestCanvas.currentScreen.getItem(1).setEditing(false);
                                    StressTestCanvas.currentScreen.getItem(1).setSelected(false);
                                    StressTestCanvas.currentScreen.getItem(3).setSelected(true);
                                    StressTestCanvas.currentScreen.getItem(3).setEditing(true);
                                    break;
                                }
                                final String password = new String(StressTestCanvas.currentScreen.getItem(1).getText());
                                if (password.compareTo(new String(StressTestCanvas.currentScreen.getItem(3).getText())) != 0) {
                                    StressTestCanvas.savedScreen = StressTestCanvas.currentScreen;
                                    StressTestCanvas.images[34] = StressTestCanvas.images[33];
                                    StressTestCanvas.images[33] = null;
                                    StressTestCanvas.currentScreen = this.buildTextScreen("ERRORE", "La password che hai digitato non \u00e8 corretta. Per favore riprovare.", 'e', -1);
                                    StressTestCanvas.currentScreen.refresh(true);
                                    break;
                                }
                                StressTestCanvas.userPassword = new String(password);
                                if (StressTestCanvas.currentScreen.state == 104) {
                                    StressTestCanvas.sessionStep = 0;
                                }
                                saveRecords(StressTestCanvas.currentUserIndex, StressTestCanvas.currentUser, StressTestCanvas.userPassword, 1, true, StressTestCanvas.sessionStep);
                                loadRecords(StressTestCanvas.currentUser, false, false);
                                StressTestCanvas.currentScreen.clearItems();
                                if (StressTestCanvas.currentScreen.state == 104) {
                                    StressTestCanvas.currentScreen = this.buildList("", AppData.testMenuItems, 3, 102, 1, 1);
                                    StressTestCanvas.selection[1] = -1;
                                }
                                else {
                                    StressTestCanvas.currentScreen = this.buildList("Opzioni", AppData.userManagementItems, 3, 108, 0, 1);
                                    StressTestCanvas.selection[4] = -1;
                                }
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            case 105: {
                                StressTestCanvas.loginTarget = 105;
                                final int focused = StressTestCanvas.currentScreen.findFocusedItem();
                                StressTestCanvas.selection[2] = focused;
                                if (focused < 3) {
                                    if (StressTestCanvas.userNames[focused].compareTo("") == 0) {
                                        StressTestCanvas.currentScreen.clearItems();
                                        StressTestCanvas.currentScreen = this.buildNewUser(focused, 103);
                                    }
                                    else {
                                        StressTestCanvas.currentUser = StressTestCanvas.currentScreen.getItem(focused).getText();
                                        StressTestCanvas.currentScreen.clearItems();
                                        loadRecords(StressTestCanvas.currentUser, false, false);
                                        if (StressTestCanvas.userPassword.compareTo("") == 0) {
                                            StressTestCanvas.currentScreen = this.buildList("", AppData.testMenuItems, 3, 102, 1, 1);
                                            StressTestCanvas.selection[1] = -1;
                                        }
                                        else {
                                            StressTestCanvas.currentScreen = this.buildPasswordScreen(StressTestCanvas.currentUser, 101);
                                        }
                                    }
                                    StressTestCanvas.currentScreen.refresh(true);
                                    StressTestCanvas.currentScreen.getItem(1).setEditing(true);
                                    break;
                                }
                                StressTestCanvas.savedScreen = StressTestCanvas.currentScreen;
                                StressTestCanvas.currentScreen = this.buildDeleteUser();
                                if (StressTestCanvas.currentScreen == null) {
                                    StressTestCanvas.currentScreen = StressTestCanvas.savedScreen;
                                    StressTestCanvas.exitRequested = true;
                                }
                                else {
                                    StressTestCanvas.currentScreen.refresh(true);
                                }
                                StressTestCanvas.savedScreen = null;
                                break;
                            }
                            case 106: {
                                final int focused = StressTestCanvas.currentScreen.findFocusedItem();
                                StressTestCanvas.currentUser = StressTestCanvas.currentScreen.getItem(focused).getText();
                                for (int j = 0; j < 3; ++j) {
                                    if (StressTestCanvas.userNames[j].compareTo(StressTestCanvas.currentUser) == 0) {
                                        StressTestCanvas.currentUserIndex = j + 1;
                                    }
                                }
                                StressTestCanvas.savedScreen = StressTestCanvas.currentScreen;
                                StressTestCanvas.images[34] = StressTestCanvas.images[33];
                                StressTestCanvas.images[33] = null;
                                StressTestCanvas.currentScreen = this.buildOptionScreen("Cancella utente", "Cancella utente " + StressTestCanvas.currentUser + "?", 'd', -2);
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            case 107: {
                                final int focused = StressTestCanvas.currentScreen.findFocusedItem();
                                StressTestCanvas.savedScreen = StressTestCanvas.currentScreen;
                                StressTestCanvas.images[34] = StressTestCanvas.images[33];
                                StressTestCanvas.images[33] = null;
                                if (focused == 0) {
                                    StressTestCanvas.currentScreen = this.buildOptionScreen("Suono On/Off", "Vuoi che l'applicazione usi il suono?", 'd', -4);
                                }
                                else {
                                    StressTestCanvas.currentScreen = this.buildOptionScreen("Reset Applicazione", "Tutti gli utenti e le preferenze degli\r\nutenti andranno perse.\r\n\r\nSei sicuro di voler continuare?", 'd', -5);
                                }
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            case 108: {
                                final int focused = StressTestCanvas.currentScreen.findFocusedItem();
                                StressTestCanvas.selection[4] = focused;
                                StressTestCanvas.savedScreen = StressTestCanvas.currentScreen;
                                StressTestCanvas.images[34] = StressTestCanvas.images[33];
                                StressTestCanvas.images[33] = null;
                                if (focused == 0) {
                                    StressTestCanvas.currentScreen = this.buildOptionScreen("Cancellare storico", "Devi rifare il test da capo!\r\nSei sicuro di voler continuare?", 'd', -6);
                                    StressTestCanvas.currentScreen.refresh(true);
                                    break;
                                }
                                if (focused == 1) {
                                    StressTestCanvas.currentScreen.clearItems();
                                    StressTestCanvas.currentScreen = this.buildPasswordScreen(StressTestCanvas.currentUser, 109);
                                    StressTestCanvas.currentScreen.refresh(true);
                                    StressTestCanvas.currentScreen.getItem(1).setEditing(true);
                                    StressTestCanvas.images[34] = null;
                                    StressTestCanvas.savedScreen = null;
                                    break;
                                }
                                StressTestCanvas.currentScreen = this.buildOptionScreen("Cancella utente", "Cancellare l'utente corrente?", 'd', -3);
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            case 112: {
                                StressTestCanvas.currentScreen.clearItems();
                                StressTestCanvas.currentScreen = this.buildList("", AppData.mainMenuItems, 6, 100, 1, 1);
                                StressTestCanvas.selection[0] = -1;
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            case 113: {
                                final int focused = StressTestCanvas.currentScreen.findFocusedItem();
                                StressTestCanvas.currentScreen.clearItems();
                                if (focused == 0) {
                                    if (StressTestCanvas.sessionStep == 10) {
                                        StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                        StressTestCanvas.nextScreenCode = 7;
                                    }
                                    else {
                                        StressTestCanvas.reviewDepth = StressTestCanvas.sessionStep - 8;
                                        StressTestCanvas.sectionIndex = StressTestCanvas.sessionStep - 10;
                                        StressTestCanvas.itemIndex = AppData.scoreThresholds[StressTestCanvas.sectionIndex - 1] - 1;
                                        for (int j = 0; j <= StressTestCanvas.itemIndex; ++j) {
                                            for (int m = 0; m < 7; ++m) {
                                                StressTestCanvas.answers[j][m] = StressTestCanvas.savedAnswers[j][m];
                                            }
                                        }
                                        StressTestCanvas.currentScreen = this.buildQuestion(1);
                                        StressTestCanvas.reviewDepth = 0;
                                        StressTestCanvas.nextScreenCode = 6;
                                    }
                                }
                                else {
                                    StressTestCanvas.reviewDepth = focused + 1;
                                    StressTestCanvas.sectionIndex = focused - 1;
                                    StressTestCanvas.itemIndex = -1;
                                    if (StressTestCanvas.sectionIndex > 0) {
                                        StressTestCanvas.itemIndex = AppData.scoreThresholds[StressTestCanvas.sectionIndex - 1] - 1;
                                    }
                                    for (int j = 0; j <= StressTestCanvas.itemIndex; ++j) {
                                        for (int m = 0; m < 7; ++m) {
                                            StressTestCanvas.answers[j][m] = StressTestCanvas.savedAnswers[j][m];
                                        }
                                    }
                                    StressTestCanvas.currentScreen = this.buildQuestion(1);
                                    StressTestCanvas.nextScreenCode = 6;
                                }
                                StressTestCanvas.currentScreen.softKeyLayout = 'k';
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            case 114: {
                                final int focused = StressTestCanvas.currentScreen.findFocusedItem();
                                if (focused != 2 || StressTestCanvas.savedScores[0] > -101) {
                                    StressTestCanvas.currentScreen.clearItems();
                                    for (int j = 0; j < 5; ++j) {
                                        StressTestCanvas.answerTexts[j] = StressTestCanvas.savedTexts[j];
                                    }
                                    for (int j = 0; j <= 5; ++j) {
                                        StressTestCanvas.scoreDeltas[j] = StressTestCanvas.savedScores[j];
                                    }
                                    for (int j = 0; j < 35; ++j) {
                                        for (int m = 0; m < 7; ++m) {
                                            StressTestCanvas.answers[j][m] = StressTestCanvas.savedAnswers[j][m];
                                            StressTestCanvas.savedAnswers[j][m] = 0;
                                        }
                                    }
                                }
                                if (focused == 0) {
                                    StressTestCanvas.currentScreen = this.buildQuestion(6);
                                }
                                else {
                                    if (focused == 1) {
                                        StressTestCanvas.fromSummary = true;
                                        StressTestCanvas.currentScreen = this.buildSummaryWait(16);
                                        StressTestCanvas.currentScreen.refresh(true);
                                        break;
                                    }
                                    if (focused == 2) {
                                        if (StressTestCanvas.scoreDeltas[0] > -101) {
                                            StressTestCanvas.currentScreen.clearItems();
                                            StressTestCanvas.continuing = true;
                                            StressTestCanvas.reviewDepth = 1;
                                            StressTestCanvas.questionIndex = -1;
                                            StressTestCanvas.currentScreen.clearItems();
                                            StressTestCanvas.currentScreen = this.buildQuestion(15);
                                            StressTestCanvas.currentScreen.softKeyLayout = 'k';
                                            StressTestCanvas.currentScreen.refresh(true);
                                            break;
                                        }
                                        StressTestCanvas.exitRequested = true;
                                        break;
                                    }
                                    StressTestCanvas.reviewDepth = focused - 2;
                                    StressTestCanvas.questionIndex = StressTestCanvas.reviewDepth - 2;
                                    StressTestCanvas.lastSection = -1;
                                    if (StressTestCanvas.questionIndex >= 0) {
                                        StressTestCanvas.lastSection = AppData.scoreThresholds[StressTestCanvas.questionIndex] - 1;
                                    }
                                    StressTestCanvas.currentScreen = this.buildQuestion(8);
                                }
                                StressTestCanvas.currentScreen.softKeyLayout = 'k';
                                StressTestCanvas.currentScreen.updateGauge(StressTestCanvas.scoreSum, true);
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            case 115: {
                                StressTestCanvas.recordsExist = true;
                                loadRecords("", true, false);
                                StressTestCanvas.currentScreen.clearItems();
                                StressTestCanvas.currentScreen = this.buildOptionScreen("Suono On/Off", "Vuoi che l'applicazione usi il suono? Puoi modificare questa opzione dal menu Impostazioni.", 'e', -11);
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        if (StressTestCanvas.exitRequested) {
                            playSound(8);
                            StressTestCanvas.exitRequested = false;
                        }
                        else if (StressTestCanvas.nextScreenCode >= 0) {
                            playSound(StressTestCanvas.nextScreenCode);
                            StressTestCanvas.nextScreenCode = -1;
                        }
                    }
                    else if (keyResult == 1) {
                        if (StressTestCanvas.currentScreen.state != 104 && StressTestCanvas.currentScreen.state != 109 || StressTestCanvas.currentScreen.findFocusedItem() != 3) {
                            StressTestCanvas.currentScreen.clearItems();
                        }
                        switch (StressTestCanvas.currentScreen.state) {
                            case -9:
                            case -8:
                            case -7:
                            case -6:
                            case -5:
                            case -4:
                            case -3:
                            case -2:
                            case 11: {
                                StressTestCanvas.currentScreen = StressTestCanvas.savedScreen;
                                StressTestCanvas.currentScreen.dirtyFlags |= 0x1;
                                if (StressTestCanvas.currentScreen.state != 10) {
                                    StressTestCanvas.images[33] = StressTestCanvas.images[34];
                                    StressTestCanvas.images[34] = null;
                                }
                                StressTestCanvas.savedScreen = null;
                                break;
                            }
                            case 1: {
                                StressTestCanvas.stackTop -= 2;
                                StressTestCanvas.dataPos = StressTestCanvas.stackPos[StressTestCanvas.stackTop + 1];
                                StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                if (StressTestCanvas.stackTop == 0) {
                                    StressTestCanvas.currentScreen.softKeyLayout = 'k';
                                }
                                StressTestCanvas.currentScreen.refresh(false);
                                break;
                            }
                            case 2: {
                                StressTestCanvas.stackTop -= 2;
                                StressTestCanvas.dataPos = StressTestCanvas.stackPos[StressTestCanvas.stackTop + 1];
                                --StressTestCanvas.subIndex;
                                if (StressTestCanvas.subIndex == -1) {
                                    --StressTestCanvas.itemIndex;
                                    if (StressTestCanvas.itemIndex == -1) {
                                        StressTestCanvas.sectionIndex = 0;
                                    }
                                    else if (StressTestCanvas.sectionIndex > 0 && StressTestCanvas.itemIndex == AppData.scoreThresholds[StressTestCanvas.sectionIndex - 1] - 1) {
                                        --StressTestCanvas.sectionIndex;
                                    }
                                }
                                else if (StressTestCanvas.subIndex == -2) {
                                    --StressTestCanvas.itemIndex;
                                    if (StressTestCanvas.itemIndex == -1) {
                                        StressTestCanvas.sectionIndex = 0;
                                        StressTestCanvas.subIndex = -1;
                                    }
                                    else {
                                        StressTestCanvas.subIndex = AppData.answerWeights[StressTestCanvas.itemIndex] - 2;
                                        if (StressTestCanvas.sectionIndex > 0 && StressTestCanvas.itemIndex == AppData.scoreThresholds[StressTestCanvas.sectionIndex - 1] - 1) {
                                            --StressTestCanvas.sectionIndex;
                                        }
                                    }
                                }
                                StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                if (StressTestCanvas.currentScreen.state == 1) {
                                    if (StressTestCanvas.reviewDepth > 0 || StressTestCanvas.sectionIndex == StressTestCanvas.sessionStep - 1 || StressTestCanvas.sectionIndex == StressTestCanvas.sessionStep - 11) {
                                        StressTestCanvas.currentScreen.softKeyLayout = 'k';
                                    }
                                    StressTestCanvas.currentScreen.refresh(true);
                                    break;
                                }
                                StressTestCanvas.currentScreen.refresh(false);
                                break;
                            }
                            case 3: {
                                if (StressTestCanvas.currentScreen.title.compareTo("La tua dieta") == 0 && StressTestCanvas.scoreDeltas[1] > -101) {
                                    StressTestCanvas.stackTop -= 2;
                                    StressTestCanvas.dataPos = StressTestCanvas.stackPos[StressTestCanvas.stackTop + 1];
                                    --StressTestCanvas.lastSection;
                                    StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                    StressTestCanvas.currentScreen.refresh(false);
                                    break;
                                }
                                StressTestCanvas.stackTop -= 2;
                                StressTestCanvas.dataPos = StressTestCanvas.stackPos[StressTestCanvas.stackTop + 1];
                                StressTestCanvas.lastSection -= 2;
                                if (StressTestCanvas.currentScreen.title.compareTo("La tua dieta") == 0) {
                                    --StressTestCanvas.stackTop;
                                    StressTestCanvas.dataPos = StressTestCanvas.stackPos[StressTestCanvas.stackTop + 1];
                                    --StressTestCanvas.questionIndex;
                                }
                                StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                if (StressTestCanvas.currentScreen.state == 9) {
                                    ++StressTestCanvas.lastSection;
                                    StressTestCanvas.currentScreen.refresh(false);
                                    break;
                                }
                                if (StressTestCanvas.currentScreen.state == 8) {
                                    ++StressTestCanvas.lastSection;
                                    if (StressTestCanvas.reviewDepth > 0) {
                                        StressTestCanvas.currentScreen.softKeyLayout = 'k';
                                    }
                                    StressTestCanvas.currentScreen.updateGauge(StressTestCanvas.scoreSum, true);
                                    StressTestCanvas.currentScreen.refresh(true);
                                    break;
                                }
                                StressTestCanvas.currentScreen.refresh(false);
                                break;
                            }
                            case 4: {
                                if (StressTestCanvas.continuing) {
                                    --StressTestCanvas.stackTop;
                                    StressTestCanvas.dataPos = StressTestCanvas.stackPos[StressTestCanvas.stackTop + 1];
                                    do {
                                        --StressTestCanvas.questionIndex;
                                    } while (StressTestCanvas.scoreDeltas[StressTestCanvas.questionIndex + 1] == -101);
                                    StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                    StressTestCanvas.currentScreen.refresh(false);
                                    break;
                                }
                                --StressTestCanvas.stackTop;
                                StressTestCanvas.dataPos = StressTestCanvas.stackPos[StressTestCanvas.stackTop + 1];
                                if (StressTestCanvas.reviewDepth > 0) {
                                    --StressTestCanvas.lastSection;
                                    StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                }
                                else {
                                    StressTestCanvas.currentScreen = this.buildSummaryWait(16);
                                }
                                StressTestCanvas.currentScreen.refresh(false);
                                break;
                            }
                            case 7:
                            case 9: {
                                if (StressTestCanvas.scoreDeltas[StressTestCanvas.questionIndex + 1] > -101) {
                                    StressTestCanvas.stackTop -= 2;
                                    StressTestCanvas.dataPos = StressTestCanvas.stackPos[StressTestCanvas.stackTop + 1];
                                    StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                    StressTestCanvas.currentScreen.refresh(false);
                                    break;
                                }
                                StressTestCanvas.stackTop -= 3;
                                StressTestCanvas.dataPos = StressTestCanvas.stackPos[StressTestCanvas.stackTop + 1];
                                --StressTestCanvas.questionIndex;
                                StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                if (StressTestCanvas.reviewDepth > 0) {
                                    StressTestCanvas.currentScreen.softKeyLayout = 'k';
                                }
                                else if (StressTestCanvas.currentScreen.state == 6) {
                                    StressTestCanvas.questionIndex = -1;
                                    StressTestCanvas.currentScreen.softKeyLayout = 'k';
                                }
                                StressTestCanvas.currentScreen.updateGauge(StressTestCanvas.scoreSum, true);
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            case 8: {
                                StressTestCanvas.stackTop -= 2;
                                StressTestCanvas.dataPos = StressTestCanvas.stackPos[StressTestCanvas.stackTop + 1];
                                --StressTestCanvas.questionIndex;
                                if (StressTestCanvas.questionIndex > -1) {
                                    --StressTestCanvas.lastSection;
                                }
                                StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            case 10: {
                                if (StressTestCanvas.reviewing) {
                                    --StressTestCanvas.stackTop;
                                    StressTestCanvas.dataPos = StressTestCanvas.stackPos[StressTestCanvas.stackTop + 1];
                                    StressTestCanvas.currentScreen = this.buildMessage("Sommario", "Le informazioni date dal sommario sono molto importanti perch\u00e9 le potrai usare facendo un paragone quando rifarai il test. Quando farai il salvataggio dei risultati e uscirai dal test queste informazioni verranno salvate. Puoi ricuperarle scegliendo 'Risultati' dal menu dell\u2019utente, e poi 'Sommario'.", 4, 14, 'j');
                                    StressTestCanvas.currentScreen.refresh(false);
                                    break;
                                }
                                StressTestCanvas.stackTop -= 2;
                                StressTestCanvas.dataPos = StressTestCanvas.stackPos[StressTestCanvas.stackTop + 1];
                                --StressTestCanvas.lastSection;
                                StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                StressTestCanvas.currentScreen.refresh(false);
                                break;
                            }
                            case 12:
                            case 13: {
                                StressTestCanvas.stackTop -= 2;
                                StressTestCanvas.dataPos = StressTestCanvas.stackPos[StressTestCanvas.stackTop + 1];
                                StressTestCanvas.subIndex = AppData.answerWeights[StressTestCanvas.itemIndex] - 2;
                                StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                if (StressTestCanvas.currentScreen.state == 12) {
                                    StressTestCanvas.currentScreen.updateGauge(StressTestCanvas.scoreSum, true);
                                }
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            case 14: {
                                --StressTestCanvas.stackTop;
                                StressTestCanvas.dataPos = StressTestCanvas.stackPos[StressTestCanvas.stackTop + 1];
                                --StressTestCanvas.lastSection;
                                StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                StressTestCanvas.currentScreen.refresh(false);
                                break;
                            }
                            case 15: {
                                if (StressTestCanvas.continuing) {
                                    StressTestCanvas.stackTop -= 2;
                                    StressTestCanvas.dataPos = StressTestCanvas.stackPos[StressTestCanvas.stackTop + 1];
                                    do {
                                        --StressTestCanvas.questionIndex;
                                    } while (StressTestCanvas.questionIndex > -1 && StressTestCanvas.scoreDeltas[StressTestCanvas.questionIndex + 1] == -101);
                                    StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                    if (StressTestCanvas.questionIndex == -1) {
                                        StressTestCanvas.currentScreen.softKeyLayout = 'k';
                                    }
                                    StressTestCanvas.currentScreen.refresh(false);
                                    break;
                                }
                                StressTestCanvas.stackTop -= 2;
                                StressTestCanvas.dataPos = StressTestCanvas.stackPos[StressTestCanvas.stackTop + 1];
                                --StressTestCanvas.questionIndex;
                                StressTestCanvas.currentScreen = this.buildQuestion(-1);
                                if (StressTestCanvas.reviewDepth > 0) {
                                    StressTestCanvas.currentScreen.softKeyLayout = 'k';
                                }
                                else if (StressTestCanvas.currentScreen.state == 6) {
                                    StressTestCanvas.questionIndex = -1;
                                    StressTestCanvas.currentScreen.softKeyLayout = 'k';
                                }
                                StressTestCanvas.currentScreen.updateGauge(StressTestCanvas.scoreSum, true);
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            case 101:
                            case 103: {
                                if (StressTestCanvas.loginTarget == 100) {
                                    StressTestCanvas.currentScreen = this.buildList("", AppData.mainMenuItems, 6, 100, 1, 1);
                                    StressTestCanvas.currentScreen.refresh(true);
                                    break;
                                }
                            }
                            case 106: {
                                final String[] userItems = { (StressTestCanvas.userNames[0].compareTo("") == 0) ? AppData.userMenuItems[0] : StressTestCanvas.userNames[0], (StressTestCanvas.userNames[1].compareTo("") == 0) ? AppData.userMenuItems[1] : StressTestCanvas.userNames[1], (StressTestCanvas.userNames[2].compareTo("") == 0) ? AppData.userMenuItems[2] : StressTestCanvas.userNames[2], AppData.userMenuItems[3] };
                                StressTestCanvas.currentScreen = this.buildList("Utenti", userItems, 4, 105, 0, 4);
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            case 102: {
                                StressTestCanvas.currentScreen = this.buildList("", AppData.mainMenuItems, 6, 100, 1, 1);
                                StressTestCanvas.selection[0] = -1;
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            case 104: {
                                if (StressTestCanvas.currentScreen.findFocusedItem() == 3) {
                                    StressTestCanvas.currentScreen.getItem(3).setEditing(false);
                                    StressTestCanvas.currentScreen.getItem(3).setSelected(false);
                                    StressTestCanvas.currentScreen.getItem(1).setSelected(true);
                                    StressTestCanvas.currentScreen.getItem(1).setEditing(true);
                                    break;
                                }
                                StressTestCanvas.currentScreen = this.buildNewUser(StressTestCanvas.newUserIndex, 103);
                                StressTestCanvas.currentScreen.refresh(true);
                                StressTestCanvas.currentScreen.getItem(1).setEditing(true);
                                break;
                            }
                            case 105:
                            case 107:
                            case 110:
                            case 111: {
                                StressTestCanvas.currentScreen = this.buildList("", AppData.mainMenuItems, 6, 100, 1, 1);
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            case 108: {
                                StressTestCanvas.currentScreen = this.buildList("", AppData.testMenuItems, 3, 102, 1, 1);
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            case 109: {
                                if (StressTestCanvas.currentScreen.findFocusedItem() == 3) {
                                    StressTestCanvas.currentScreen.getItem(3).setEditing(false);
                                    StressTestCanvas.currentScreen.getItem(3).setSelected(false);
                                    StressTestCanvas.currentScreen.getItem(1).setSelected(true);
                                    StressTestCanvas.currentScreen.getItem(1).setEditing(true);
                                    break;
                                }
                                StressTestCanvas.currentScreen = this.buildList("Opzioni", AppData.userManagementItems, 3, 108, 0, 1);
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            case 113:
                            case 114: {
                                StressTestCanvas.currentScreen = this.buildList("", AppData.testMenuItems, 3, 102, 1, 1);
                                StressTestCanvas.currentScreen.refresh(false);
                                break;
                            }
                            case 115: {
                                StressTestCanvas.state = -1;
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        if (StressTestCanvas.nextScreenCode >= 0) {
                            playSound(StressTestCanvas.nextScreenCode);
                            StressTestCanvas.nextScreenCode = -1;
                        }
                    }
                    else if (keyResult == 5) {
                        StressTestCanvas.savedScreen = StressTestCanvas.currentScreen;
                        if (StressTestCanvas.currentScreen.state != 10) {
                            StressTestCanvas.images[34] = StressTestCanvas.images[33];
                            StressTestCanvas.images[33] = null;
                        }
                        switch (StressTestCanvas.currentScreen.state) {
                            case 1:
                            case 2:
                            case 12:
                            case 13: {
                                final int doneSections = StressTestCanvas.sessionStep % 10;
                                StressTestCanvas.lastAnswered = StressTestCanvas.sectionIndex;
                                if ((StressTestCanvas.currentScreen.state == 1 && (StressTestCanvas.stackTop > 3 || StressTestCanvas.reviewDepth > 0)) || StressTestCanvas.currentScreen.state == 12 || StressTestCanvas.currentScreen.state == 13) {
                                    ++StressTestCanvas.lastAnswered;
                                }
                                if (StressTestCanvas.reviewDepth == 0 && StressTestCanvas.lastAnswered > doneSections) {
                                    StressTestCanvas.currentScreen = this.buildOptionScreen("Indietro al menu", AppData.saveConfirmParts[0] + ((StressTestCanvas.sessionStep < 10) ? AppData.saveConfirmParts[1] : AppData.saveConfirmParts[2]) + AppData.saveConfirmParts[3], 'd', -8);
                                }
                                else if ((StressTestCanvas.lastAnswered == 0 && StressTestCanvas.answers[0][0] > 0) || (StressTestCanvas.lastAnswered > 0 && StressTestCanvas.answers[AppData.scoreThresholds[StressTestCanvas.lastAnswered - 1]][0] > 0)) {
                                    StressTestCanvas.currentScreen = this.buildOptionScreen("Indietro al menu", "Dovresti completare la sezione altrimenti i tuoi risultati andranno persi. Ritorni al menu?", 'd', -7);
                                }
                                else {
                                    resetSession();
                                    loadRecords(StressTestCanvas.currentUser, false, false);
                                    StressTestCanvas.currentScreen.clearItems();
                                    StressTestCanvas.currentScreen = this.buildList("", AppData.testMenuItems, 3, 102, 1, 1);
                                    StressTestCanvas.selection[1] = -1;
                                    StressTestCanvas.images[34] = null;
                                    StressTestCanvas.savedScreen = null;
                                }
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                            case 10: {
                                if (StressTestCanvas.fromSummary) {
                                    resetSession();
                                    loadRecords(StressTestCanvas.currentUser, false, false);
                                    StressTestCanvas.currentScreen.clearItems();
                                    StressTestCanvas.currentScreen = this.buildList("", AppData.testMenuItems, 3, 102, 1, 1);
                                    StressTestCanvas.selection[1] = -1;
                                    StressTestCanvas.images[34] = null;
                                    StressTestCanvas.savedScreen = null;
                                    StressTestCanvas.currentScreen.refresh(true);
                                    break;
                                }
                                StressTestCanvas.currentScreen = this.buildDetailScreen("Dettagli sommario", 'c', 11);
                                StressTestCanvas.currentScreen.refresh(false);
                                break;
                            }
                            default: {
                                if (StressTestCanvas.reviewing) {
                                    StressTestCanvas.lastAnswered = 5;
                                    if (StressTestCanvas.sessionStep < 10) {
                                        StressTestCanvas.currentScreen = this.buildOptionScreen("Indietro al menu", "Vuoi salvare i risultati correnti?", 'd', -8);
                                    }
                                    else {
                                        StressTestCanvas.currentScreen = this.buildOptionScreen("Indietro al menu", "Vuoi sovrascrivere i risultati anteriori?", 'd', -8);
                                    }
                                }
                                else {
                                    resetSession();
                                    loadRecords(StressTestCanvas.currentUser, false, false);
                                    StressTestCanvas.currentScreen.clearItems();
                                    StressTestCanvas.currentScreen = this.buildList("", AppData.testMenuItems, 3, 102, 1, 1);
                                    StressTestCanvas.selection[1] = -1;
                                    StressTestCanvas.images[34] = null;
                                    StressTestCanvas.savedScreen = null;
                                }
                                StressTestCanvas.currentScreen.refresh(true);
                                break;
                            }
                        }
                    }
                    if (StressTestCanvas.currentScreen != null) {
                        StressTestCanvas.currentScreen.paint(g);
                    }
                }
                break;
            }
            case 1: {
                StressTestCanvas.state = -3;
                initialize();
                break;
            }
            case 2: {
                StressTestCanvas.currentScreen.clearItems();
                if (StressTestCanvas.fromSummary) {
                    StressTestCanvas.currentScreen = this.buildQuestion(10);
                    StressTestCanvas.currentScreen.softKeyLayout = 'k';
                }
                else {
                    StressTestCanvas.currentScreen = this.buildQuestion(-1);
                }
                StressTestCanvas.currentScreen.refresh(false);
                playSound(3);
                StressTestCanvas.state = 0;
                break;
            }
            default: {
                break;
            }
        }
    }
    
    public static final void loadRecords(final String user, final boolean getUserNamesOnly, final boolean setOptionsOnly) {
        try {
            RecordStore rs = RecordStore.openRecordStore("AMAStressTest", true);
            final int num = rs.getNumRecords();
            final RecordEnumeration re = rs.enumerateRecords(null, null, true);
            currentUserIndex = -1;
            if (num <= 0) {
                if (StressTestCanvas.recordsExist) {
                    for (int i = 0; i < 3; ++i) {
                        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        final DataOutputStream dos = new DataOutputStream(baos);
                        dos.writeUTF("");
                        dos.writeUTF("");
                        dos.writeBoolean(false);
                        dos.writeBoolean(soundOn);
                        dos.writeByte(0);
                        for (int j = 0; j < 5; ++j) {
                            dos.writeUTF("");
                        }
                        for (int j = 0; j <= 5; ++j) {
                            dos.writeByte(-101);
                        }
                        for (int j = 0; j < 35; ++j) {
                            for (int k = 0; k < 7; ++k) {
                                dos.writeByte(0);
                            }
                        }
                        final byte[] data = baos.toByteArray();
                        rs.addRecord(data, 0, data.length);
                    }
                }
                rs.closeRecordStore();
                currentUser = new String("");
                userLoaded = false;
                return;
            }
            StressTestCanvas.recordsExist = true;
            for (int i = 0; i < num; ++i) {
                final int recordId = re.nextRecordId();
                final ByteArrayInputStream bais = new ByteArrayInputStream(rs.getRecord(recordId));
                final DataInputStream dis = new DataInputStream(bais);
                final String recordUserName = dis.readUTF();
                final String recordPassword = dis.readUTF();
                final boolean recordUserLoaded = dis.readBoolean();
                final boolean recordSoundOn = dis.readBoolean();
                final byte recordStep = dis.readByte();
                final String[] recordTexts = new String[5];
                for (int j = 0; j < 5; ++j) {
                    recordTexts[j] = new String(dis.readUTF());
                }
                final byte[] recordScores = new byte[6];
                for (int j = 0; j <= 5; ++j) {
                    recordScores[j] = dis.readByte();
                }
                final byte[][] recordAnswers = new byte[35][7];
                for (int j = 0; j < 35; ++j) {
                    for (int k = 0; k < 7; ++k) {
                        recordAnswers[j][k] = dis.readByte();
                    }
                }
                if (getUserNamesOnly) {
                    StressTestCanvas.soundOn = recordSoundOn;
                    StressTestCanvas.userNames[recordId - 1] = recordUserName;
                    if (recordUserLoaded) {
                        StressTestCanvas.currentUserIndex = recordId;
                        currentUser = recordUserName;
                        userPassword = recordPassword;
                        userLoaded = true;
                        sessionStep = recordStep;
                    }
                }
                else {
                    final ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
                    final DataOutputStream dos2 = new DataOutputStream(baos2);
                    dos2.writeUTF(recordUserName);
                    dos2.writeUTF(recordPassword);
                    if (setOptionsOnly) {
                        dos2.writeBoolean(recordUserLoaded);
                    }
                    else if (recordUserName.compareTo(user) == 0) {
                        dos2.writeBoolean(true);
                    }
                    else {
                        dos2.writeBoolean(false);
                    }
                    if (setOptionsOnly) {
                        dos2.writeBoolean(StressTestCanvas.soundOn);
                    }
                    else {
                        dos2.writeBoolean(recordSoundOn);
                    }
                    dos2.writeByte(recordStep);
                    for (int j = 0; j < 5; ++j) {
                        dos2.writeUTF(recordTexts[j]);
                    }
                    for (int j = 0; j <= 5; ++j) {
                        dos2.writeByte(recordScores[j]);
                    }
                    for (int j = 0; j < 35; ++j) {
                        for (int k = 0; k < 7; ++k) {
                            dos2.writeByte(recordAnswers[j][k]);
                        }
                    }
                    final byte[] data2 = baos2.toByteArray();
                    rs.setRecord(recordId, data2, 0, data2.length);
                    if (recordUserName.compareTo(user) == 0) {
                        currentUser = new String(user);
                        userPassword = new String(recordPassword);
                        userLoaded = true;
                        sessionStep = recordStep;
                        for (int j = 0; j < 5; ++j) {
                            StressTestCanvas.savedTexts[j] = recordTexts[j];
                        }
                        for (int j = 0; j <= 5; ++j) {
                            StressTestCanvas.savedScores[j] = recordScores[j];
                        }
                        for (int j = 0; j < 35; ++j) {
                            for (int k = 0; k < 7; ++k) {
                                StressTestCanvas.savedAnswers[j][k] = recordAnswers[j][k];
                            }
                        }
                        StressTestCanvas.currentUserIndex = recordId;
                    }
                }
            }
            rs.closeRecordStore();
        }
        catch (Exception ex) {}
    }
    
    public static final void saveRecords(final int recordId, final String userName, final String password, final int dataType, final boolean soundToo, final byte sessionStep) {
        try {
            final RecordStore rs = RecordStore.openRecordStore("AMAStressTest", true);
            final int num = rs.getNumRecords();
            final RecordEnumeration re = rs.enumerateRecords(null, null, true);
            int max = num;
            if (dataType != 3) {
                max = 1;
            }
            for (int i = 0; i < max; ++i) {
                int recordNumber = recordId;
                if (dataType == 3) {
                    recordNumber = re.nextRecordId();
                }
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                final DataOutputStream dos = new DataOutputStream(baos);
                dos.writeUTF(userName);
                dos.writeUTF(password);
                dos.writeBoolean(soundToo);
                dos.writeBoolean(StressTestCanvas.soundOn);
                dos.writeByte(sessionStep);
                if (dataType == 0) {
                    for (int j = 0; j < 5; ++j) {
                        dos.writeUTF(StressTestCanvas.answerTexts[j]);
                    }
                    for (int j = 0; j <= 5; ++j) {
                        dos.writeByte(StressTestCanvas.scoreDeltas[j]);
                    }
                    for (int j = 0; j < 35; ++j) {
                        for (int k = 0; k < 7; ++k) {
                            dos.writeByte(StressTestCanvas.answers[j][k]);
                        }
                    }
                }
                else if (dataType == 1) {
                    for (int j = 0; j < 5; ++j) {
                        dos.writeUTF(StressTestCanvas.savedTexts[j]);
                    }
                    for (int j = 0; j <= 5; ++j) {
                        dos.writeByte(StressTestCanvas.savedScores[j]);
                    }
                    for (int j = 0; j < 35; ++j) {
                        for (int k = 0; k < 7; ++k) {
                            dos.writeByte(StressTestCanvas.savedAnswers[j][k]);
                        }
                    }
                }
                else {
                    for (int j = 0; j < 5; ++j) {
                        dos.writeUTF("");
                    }
                    for (int j = 0; j <= 5; ++j) {
                        dos.writeByte(-101);
                    }
                    for (int j = 0; j < 35; ++j) {
                        for (int k = 0; k < 7; ++k) {
                            dos.writeByte(0);
                        }
                    }
                }
                final byte[] data = baos.toByteArray();
                rs.setRecord(recordNumber, data, 0, data.length);
                if (dataType == 3) {
                    StressTestCanvas.userNames[i] = "";
                }
            }
            rs.closeRecordStore();
            if (dataType == 3) {
                StressTestCanvas.currentUserIndex = -1;
                currentUser = "";
                userPassword = "";
                userLoaded = false;
                StressTestCanvas.sessionStep = 0;
            }
        }
        catch (Exception ex) {}
    }
    
    public final MenuScreen buildTransition(final int code) {
        final Rect bounds = new Rect(0, 0, 208, 176);
        final MenuScreen screen = new MenuScreen(bounds, "", 'i', StressTestCanvas.colorNormal);
        screen.state = code;
        return screen;
    }
    
    public final MenuScreen buildSummaryWait(final int code) {
        final Rect bounds = new Rect(0, 0, 208, 176);
        final Rect rect = new Rect(50, 4, 50, 172);
        final MenuScreen screen = new MenuScreen(bounds, "", 'i', StressTestCanvas.colorTitle);
        screen.state = code;
        TextInput ti = new TextInput(rect, "Creando il Sommario", null, '\u0004', StressTestCanvas.colorTitle);
        ti.align = 1;
        screen.addItem(ti);
        rect.shift(0, 35);
        ti = new TextInput(rect, "Per favore aspetta...", null, '\u0004', StressTestCanvas.colorNormal);
        ti.align = 1;
        screen.addItem(ti);
        StressTestCanvas.state = 2;
        return screen;
    }
    
    public final MenuScreen buildMessage(final String title, final String message, final int align, final int code, final char layout) {
        final Rect bounds = new Rect(0, 0, 208, 176);
        final Rect rect = new Rect(30, 4, 40, 172);
        if (code == 4 || code == 14) {
            rect.shift(0, -10);
        }
        final MenuScreen screen = new MenuScreen(bounds, title, layout, StressTestCanvas.colorTitle);
        screen.state = code;
        final TextInput ti = new TextInput(rect, message, null, '\u0004', (code == 112) ? StressTestCanvas.colorTitle : StressTestCanvas.colorNormal);
        ti.align = align;
        screen.addItem(ti);
        return screen;
    }
    
    public final MenuScreen buildList(final String title, final String[] inputs, final int inputCount, final int code, final int listType, final int align) {
        final Rect bounds = new Rect(10, 0, 208, 176);
        final Rect rect = new Rect(20, 0, 30, 176);
        final int imageIds[] = { -1, -1, 30, 27 };
        final String[] userInputs = new String[inputCount];
        for (int i = 0; i < inputCount; ++i) {
            userInputs[i] = new String(inputs[i]);
        }
        if (code == 100) {
            StressTestCanvas.userLoaded = false;
            loadRecords("", true, false);
            if (!StressTestCanvas.userLoaded) {
                for (int i = 0; i < 3; ++i) {
                    if (StressTestCanvas.userNames[i].compareTo("") != 0) {
                        loadRecords(StressTestCanvas.userNames[i], false, false);
                        userInputs[0] = new String(currentUser);
                        break;
                    }
                }
            }
            else {
                userInputs[0] = new String(currentUser);
            }
        }
        else if ((code == 102 && sessionStep > 0 && sessionStep < 10) || (code == 113 && sessionStep > 10)) {
            userInputs[0] = "Riassunto Test";
        }
        final MenuScreen screen = new MenuScreen(bounds, title, (code != 100 && code != -11) ? 'd' : 'e', StressTestCanvas.colorTitle);
        screen.state = code;
        rect.shift(0, 40);
        if (listType == 1) {
            rect.shift(0, 100);
        }
        for (int i = 0; i < inputCount; ++i) {
            TextInput ti;
            if (listType == 0) {
                ti = new TextInput(rect, userInputs[i], null, '\u0006', StressTestCanvas.colorTitle);
            }
            else {
                ti = new TextInput(rect, userInputs[i], imageIds, '\b', StressTestCanvas.colorTitle);
            }
            ti.align = align;
            screen.addItem(ti);
            if (listType == 0) {
                rect.shift(0, 15);
            }
        }
        return screen;
    }
    
    public final MenuScreen buildDateScreen(final String title, final String content, final int code, final char layout) {
        final Rect bounds = new Rect(10, 0, 208, 176);
        final Rect rect = new Rect(30, 14, 40, 172);
        final int imageIds[] = { -1, -1, 25, -1 };
        final MenuScreen screen = new MenuScreen(bounds, title, layout, StressTestCanvas.colorTitle);
        screen.state = code;
        final TextInput ti = new TextInput(rect, content, null, '\u0004', StressTestCanvas.colorNormal);
        screen.addItem(ti);
        rect.shift(0, 15);
        TextInput ti2 = new TextInput(rect, StressTestCanvas.currentDate, imageIds, '\u0005', StressTestCanvas.colorTitle);
        ti2.maxLength = 10;
        ti2.inputMode = 8;
        screen.addItem(ti2);
        rect.shift(0, 15);
        ti2 = new TextInput(rect, "(usa i tasti sinistra, destra e quelli con numeri per digitare la data)", null, '\u0004', StressTestCanvas.colorNormal);
        screen.addItem(ti2);
        return screen;
    }
    
    public final MenuScreen buildNewUser(final int userIndex, final int code) {
        final Rect bounds = new Rect(10, 0, 208, 176);
        final Rect rect = new Rect(40, 14, 50, 172);
        final int imageIds[] = { -1, -1, 25, -1 };
        final MenuScreen screen = new MenuScreen(bounds, "Nuovo utente " + (userIndex + 1), 'j', StressTestCanvas.colorTitle);
        StressTestCanvas.newUserIndex = userIndex;
        StressTestCanvas.currentUserIndex = userIndex + 1;
        screen.state = code;
        final TextInput ti = new TextInput(rect, "Introdurre per favore il nome dell'utente:", null, '\u0004', StressTestCanvas.colorNormal);
        screen.addItem(ti);
        rect.shift(0, 25);
        final TextInput ti2 = new TextInput(rect, "", imageIds, '\u0005', StressTestCanvas.colorTitle);
        ti2.maxLength = 8;
        ti2.inputMode = 0;
        screen.addItem(ti2);
        for (int i = 0; i < 35; ++i) {
            for (int j = 0; j < 7; ++j) {
                StressTestCanvas.savedAnswers[i][j] = 0;
            }
        }
        for (int k = 0; k < 5; ++k) {
            StressTestCanvas.savedTexts[k] = new String("");
        }
        for (int l = 0; l <= 5; ++l) {
            StressTestCanvas.savedScores[l] = -101;
        }
        return screen;
    }
    
    public final MenuScreen buildPasswordScreen(final String user, final int code) {
        final Rect bounds = new Rect(10, 0, 208, 176);
        final Rect rect = new Rect(20, 14, 30, 172);
        final int imageIds[] = { -1, -1, 25, -1 };
        MenuScreen screen;
        if (code == 101) {
            screen = new MenuScreen(bounds, "Login", 'j', StressTestCanvas.colorTitle);
            rect.shift(0, 10);
        }
        else if (code == 104) {
            screen = new MenuScreen(bounds, "Nuovo utente " + (StressTestCanvas.newUserIndex + 1), 'j', StressTestCanvas.colorTitle);
        }
        else {
            screen = new MenuScreen(bounds, "Cambia password", 'j', StressTestCanvas.colorTitle);
        }
        screen.state = code;
        rect.shift(0, 10);
        TextInput ti;
        if (code == 101) {
            ti = new TextInput(rect, "Introdurre per favore la password:", null, '\u0004', StressTestCanvas.colorNormal);
        }
        else if (code == 104) {
            ti = new TextInput(rect, "Password:", null, '\u0004', StressTestCanvas.colorNormal);
        }
        else {
            ti = new TextInput(rect, "Nuova password:", null, '\u0004', StressTestCanvas.colorNormal);
        }
        screen.addItem(ti);
        rect.shift(0, 15);
        if (code == 101) {
            rect.shift(0, 10);
        }
        TextInput ti2 = new TextInput(rect, "", imageIds, '\u0005', StressTestCanvas.colorTitle);
        ti2.maxLength = 4;
        ti2.inputMode = 4;
        screen.addItem(ti2);
        if (code != 101) {
            rect.shift(0, 15);
            ti2 = new TextInput(rect, "Conferma password:", null, '\u0004', StressTestCanvas.colorNormal);
            screen.addItem(ti2);
            rect.shift(0, 15);
            ti2 = new TextInput(rect, "", imageIds, '\u0005', StressTestCanvas.colorTitle);
            ti2.maxLength = 4;
            ti2.inputMode = 4;
            screen.addItem(ti2);
        }
        return screen;
    }
    
    public final MenuScreen buildDeleteUser() {
        final Rect bounds = new Rect(10, 0, 208, 176);
        final Rect rect = new Rect(30, 4, 40, 172);
        final MenuScreen screen = new MenuScreen(bounds, "Cancella utente", 'd', StressTestCanvas.colorTitle);
        screen.state = 106;
        final TextInput ti = new TextInput(rect, "Selezionare l'utente da cancellare:", null, '\u0004', StressTestCanvas.colorNormal);
        screen.addItem(ti);
        rect.shift(0, 15);
        for (int i = 0; i < 3; ++i) {
            if (StressTestCanvas.userNames[i].compareTo("") != 0) {
                final TextInput ti2 = new TextInput(rect, StressTestCanvas.userNames[i], null, '\u0006', StressTestCanvas.colorTitle);
                screen.addItem(ti2);
                rect.shift(0, 15);
            }
        }
        if (screen.itemCount <= 1) {
            return null;
        }
        return screen;
    }
    
    public final MenuScreen buildQuestion(final int code) {
        int foundItem = (code == -1) ? 1 : 0;
        int currentIndex = 0;
        String screenText = null;
        final char[] numbers = new char[5];
        MenuScreen mscreen = null;
        final Rect bounds = new Rect(0, 0, 208, 176);
        final Rect rect = new Rect(20, 4, 30, 172);
        final Rect rect2 = new Rect(184, 0, 196, 176);
        final Rect rect3 = new Rect(125, 4, 135, 172);
        final int imageIds[] = { -1, -1, 26, 31 };
        int lineNumber = 0;
        ++StressTestCanvas.stackTop;
        StressTestCanvas.stackPos[StressTestCanvas.stackTop] = StressTestCanvas.dataPos;
        try {
            do {
                // each entry starts with a 16-bit little-endian header: low 3 bits are the entry type, the rest the length
                int stringLength = (StressTestCanvas.dataBytes[StressTestCanvas.dataPos++] & 0xFF) + ((StressTestCanvas.dataBytes[StressTestCanvas.dataPos++] & 0xFF) << 8);
                int widgetType = stringLength & 0x7;
                if (widgetType != 0 && widgetType != 1) {
                    mscreen = new MenuScreen(bounds, StressTestCanvas.sectionTitles[StressTestCanvas.itemIndex], 'j', StressTestCanvas.colorTitle);
                    mscreen.state = 2;
                }
                else {
                    if (widgetType == 0) {
                        stringLength = (StressTestCanvas.dataBytes[StressTestCanvas.dataPos++] & 0xFF) + ((StressTestCanvas.dataBytes[StressTestCanvas.dataPos++] & 0xFF) << 8);
                    }
                    final int textLength = (stringLength >> 3) - 5;
                    final byte[] strNew = new byte[textLength];
                    System.arraycopy(StressTestCanvas.dataBytes, StressTestCanvas.dataPos, strNew, 0, textLength);
                    StressTestCanvas.dataPos += textLength;
                    final String str = new String(strNew);
                    for (int i = 0; i < 5; ++i) {
                        numbers[i] = (char)(StressTestCanvas.dataBytes[StressTestCanvas.dataPos++] & 0xFF);
                    }
                    if (numbers[0] == code && StressTestCanvas.reviewDepth > 0 && str.compareTo("") != 0) {
                        ++currentIndex;
                    }
                    if (foundItem != 0 || (numbers[0] == code && currentIndex == StressTestCanvas.reviewDepth)) {
                        foundItem = 1;
                        mscreen = new MenuScreen(bounds, str, 'j', StressTestCanvas.colorTitle);
                        mscreen.state = numbers[0];
                        if (numbers[0] == 2) {
                            ++StressTestCanvas.itemIndex;
                            StressTestCanvas.subIndex = -1;
                            if (StressTestCanvas.itemIndex == AppData.scoreThresholds[StressTestCanvas.sectionIndex]) {
                                ++StressTestCanvas.sectionIndex;
                            }
                            StressTestCanvas.sectionTitles[StressTestCanvas.itemIndex] = new String(str);
                        }
                        else if (numbers[0] == 3) {
                            ++StressTestCanvas.lastSection;
                            StressTestCanvas.resultCount = 0;
                            int answerOffset = 2;
                            for (int j = 0; j < 15; ++j) {
                                StressTestCanvas.resultLevels[j] = -1;
                            }
                            computeScore(StressTestCanvas.lastSection, StressTestCanvas.lastSection + 1, StressTestCanvas.answers);
                            final TextInput ti = new TextInput(rect, " Stressato: " + (100 - StressTestCanvas.scoreSum) + "%", null, '\u0004', StressTestCanvas.colorNormal);
                            ti.align = 1;
                            rect.shift(0, (ti.lineCount + 1) * 10);
                            mscreen.addItem(ti);
                            StressTestCanvas.scoreSum = 0;
                            for (int j = 0; j < AppData.answerWeights[StressTestCanvas.lastSection]; ++j) {
                                StressTestCanvas.scoreSum += StressTestCanvas.answers[StressTestCanvas.lastSection][j];
                            }
                            if (mscreen.title.compareTo("La tua dieta") == 0) {
                                computeScore(0, 1, StressTestCanvas.answers);
                                answerOffset = 4;
                                computeScore(0, 1, StressTestCanvas.answers);
                                if (StressTestCanvas.scoreSum <= 25) {
                                    StressTestCanvas.resultLevels[StressTestCanvas.resultCount++] = 3;
                                }
                                else if (StressTestCanvas.scoreSum <= 50) {
                                    StressTestCanvas.resultLevels[StressTestCanvas.resultCount++] = 2;
                                }
                                else if (StressTestCanvas.scoreSum <= 75) {
                                    StressTestCanvas.resultLevels[StressTestCanvas.resultCount++] = 1;
                                }
                                else {
                                    StressTestCanvas.resultLevels[StressTestCanvas.resultCount++] = 0;
                                }
                            }
                            else if (StressTestCanvas.scoreSum <= 5 * AppData.answerWeights[StressTestCanvas.lastSection]) {
                                StressTestCanvas.resultLevels[StressTestCanvas.resultCount++] = 1;
                            }
                            else {
                                StressTestCanvas.resultLevels[StressTestCanvas.resultCount++] = 0;
                            }
                            for (int j = 0; j < AppData.answerWeights[StressTestCanvas.lastSection]; ++j) {
                                if (StressTestCanvas.answers[StressTestCanvas.lastSection][j] == 1) {
                                    StressTestCanvas.resultLevels[StressTestCanvas.resultCount++] = answerOffset + 3 * j;
                                    StressTestCanvas.resultLevels[StressTestCanvas.resultCount++] = answerOffset + 2 + 3 * j;
                                }
                                else if (StressTestCanvas.answers[StressTestCanvas.lastSection][j] == 9) {
                                    StressTestCanvas.resultLevels[StressTestCanvas.resultCount++] = answerOffset + 3 * j;
                                    StressTestCanvas.resultLevels[StressTestCanvas.resultCount++] = answerOffset + 1 + 3 * j;
                                }
                            }
                            StressTestCanvas.resultCount = 0;
                        }
                        else if (numbers[0] == 5) {
                            StressTestCanvas.sectionIndex = 0;
                            StressTestCanvas.reviewing = true;
                        }
                        else if (numbers[0] != 12 && numbers[0] != 13) {
                            if (numbers[0] == 15) {
                                StressTestCanvas.resultCount = 0;
                                int levelColor = StressTestCanvas.colorAlert;
                                String start = "Stress: ";
                                String content;
                                if (StressTestCanvas.scoreDeltas[StressTestCanvas.questionIndex + 1] == 0) {
                                    content = start + "nessun cambiamento";
                                }
                                else {
                                    if (StressTestCanvas.scoreDeltas[StressTestCanvas.questionIndex + 1] < 0) {
                                        start += "+";
                                    }
                                    content = start + (-1 * StressTestCanvas.scoreDeltas[StressTestCanvas.questionIndex + 1]) + "%";
                                }
                                if (StressTestCanvas.scoreDeltas[StressTestCanvas.questionIndex + 1] > 50) {
                                    StressTestCanvas.resultLevels[StressTestCanvas.resultCount] = 0;
                                    levelColor = StressTestCanvas.colorHighlight;
                                }
                                else if (StressTestCanvas.scoreDeltas[StressTestCanvas.questionIndex + 1] > 12) {
                                    StressTestCanvas.resultLevels[StressTestCanvas.resultCount] = 1;
                                    levelColor = StressTestCanvas.colorHighlight;
                                }
                                else if (StressTestCanvas.scoreDeltas[StressTestCanvas.questionIndex + 1] > -12) {
                                    StressTestCanvas.resultLevels[StressTestCanvas.resultCount] = 2;
                                    levelColor = StressTestCanvas.colorNormal;
                                }
                                else if (StressTestCanvas.scoreDeltas[StressTestCanvas.questionIndex + 1] > -50) {
                                    StressTestCanvas.resultLevels[StressTestCanvas.resultCount] = 3;
                                }
                                else {
                                    StressTestCanvas.resultLevels[StressTestCanvas.resultCount] = 4;
                                }
                                final TextInput ti = new TextInput(rect, content, null, '\u0004', levelColor);
                                ti.align = 1;
                                mscreen.addItem(ti);
                                rect.shift(0, 20);
                            }
                            else if (numbers[0] != 6 && numbers[0] != 7 && numbers[0] != 8 && numbers[0] != 9) {
                                if (numbers[0] == 10) {
                                    final int[] results = new int[6];
                                    computeResults(results);
                                    for (int j = 0; j <= 5; ++j) {
                                        int rating = 0;
                                        int levelColor2 = StressTestCanvas.colorAlert;
                                        if (results[j] > 80) {
                                            rating = 7;
                                            levelColor2 = StressTestCanvas.colorHighlight;
                                        }
                                        else if (results[j] > 60) {
                                            rating = 6;
                                            levelColor2 = StressTestCanvas.colorHighlight;
                                        }
                                        else if (results[j] > 55) {
                                            rating = 5;
                                            levelColor2 = StressTestCanvas.colorHighlight;
                                        }
                                        else if (results[j] > 50) {
                                            rating = 4;
                                            levelColor2 = StressTestCanvas.colorNormal;
                                        }
                                        else if (results[j] > 45) {
                                            rating = 3;
                                            levelColor2 = StressTestCanvas.colorNormal;
                                        }
                                        else if (results[j] > 40) {
                                            rating = 2;
                                        }
                                        else if (results[j] > 20) {
                                            rating = 1;
                                        }
                                        TextInput ti = new TextInput(rect, AppData.sectionLabels[j], null, '\u0004', StressTestCanvas.colorTitle);
                                        rect.shift(0, 10);
                                        mscreen.addItem(ti);
                                        final String contentCopy = (100 - results[j]) + ((j == 0) ? "%" + " Stressato: ".substring(0, 10) : "% (" + AppData.ratingLabels[rating] + ")");
                                        ti = new TextInput(rect, contentCopy, null, '\u0004', levelColor2);
                                        if (j == 0) {
                                            rect.shift(0, (ti.lineCount + 1) * 10);
                                        }
                                        else {
                                            rect.shift(0, ti.lineCount * 10);
                                        }
                                        mscreen.addItem(ti);
                                        screenText = new String("");
                                    }
                                }
                            }
                            else {
                                int scoreStart = 0;
                                if (numbers[0] == 8) {
                                    ++StressTestCanvas.questionIndex;
                                }
                                if ((numbers[0] == 8 || numbers[0] == 9 || numbers[0] == 3) && StressTestCanvas.questionIndex > 0) {
                                    scoreStart = AppData.scoreThresholds[StressTestCanvas.questionIndex - 1];
                                }
                                if ((numbers[0] != 7 && numbers[0] != 9) || StressTestCanvas.scoreDeltas[StressTestCanvas.questionIndex + 1] <= -101) {
                                    if (numbers[0] != 6 && numbers[0] != 7) {
                                        computeScore(scoreStart, AppData.scoreThresholds[StressTestCanvas.questionIndex], StressTestCanvas.answers);
                                    }
                                    else {
                                        computeScore(0, 35, StressTestCanvas.answers);
                                    }
                                }
                                else if (numbers[0] == 7) {
                                    computeScore(0, 35, StressTestCanvas.answers);
                                }
                                else {
                                    computeScore(scoreStart, AppData.scoreThresholds[StressTestCanvas.questionIndex], StressTestCanvas.answers);
                                }
                            }
                        }
                        else {
                            int scoreStart = 0;
                            if (StressTestCanvas.sectionIndex > 0) {
                                scoreStart = AppData.scoreThresholds[StressTestCanvas.sectionIndex - 1];
                            }
                            computeScore(scoreStart, AppData.scoreThresholds[StressTestCanvas.sectionIndex], StressTestCanvas.answers);
                            StressTestCanvas.resultCount = 0;
                            if (StressTestCanvas.scoreSum < 40) {
                                StressTestCanvas.resultLevels[StressTestCanvas.resultCount] = 2;
                            }
                            else if (StressTestCanvas.scoreSum < 60) {
                                StressTestCanvas.resultLevels[StressTestCanvas.resultCount] = 1;
                            }
                            else {
                                StressTestCanvas.resultLevels[StressTestCanvas.resultCount] = 0;
                            }
                        }
                    }
                    stringLength = (StressTestCanvas.dataBytes[StressTestCanvas.dataPos++] & 0xFF) + ((StressTestCanvas.dataBytes[StressTestCanvas.dataPos++] & 0xFF) << 8);
                    widgetType = stringLength & 0x7;
                }
                if (foundItem != 0) {
                    while (widgetType != 0) {
                        int textLength = (stringLength >> 3) - 5;
                        // type 5 entries carry no trailing code bytes
                        if (widgetType == 5) {
                            textLength += 5;
                        }
                        final byte[] strNew = new byte[textLength];
                        System.arraycopy(StressTestCanvas.dataBytes, StressTestCanvas.dataPos, strNew, 0, textLength);
                        StressTestCanvas.dataPos += textLength;
                        String str = new String(strNew);
                        if (widgetType != 5) {
                            for (int i = 0; i < 5; ++i) {
                                numbers[i] = (char)(StressTestCanvas.dataBytes[StressTestCanvas.dataPos++] & 0xFF);
                            }
                        }
                        boolean answerAdded = false;
                        TextInput ti = null;
                        final int screenState = mscreen.state;
                        if (screenState == 2) {
                            if (str.charAt(0) == '*') {
                                str = str.substring(1);
                                MenuScreen.mirrored = true;
                            }
                            else {
                                MenuScreen.mirrored = false;
                            }
                            ti = new TextInput(rect3, str, null, '\u0004', StressTestCanvas.colorNormal);
                            int answerOffset = 24;
                            if (ti.lineCount == '\u0002') {
                                answerOffset = 29;
                            }
                            else if (ti.lineCount == '\u0001') {
                                answerOffset = 34;
                            }
                            else if (ti.lineCount == '\u0004') {
                                answerOffset = 17;
                            }
                            ti.area.shift(0, answerOffset);
                        }
                        else if (screenState != 3 && screenState != 7 && screenState != 9 && screenState != 13 && screenState != 15) {
                            if (screenState != 10) {
                                if (mscreen.state == 8) {
                                    str = StressTestCanvas.answerTexts[StressTestCanvas.questionIndex];
                                }
                                else if (mscreen.state == 12) {
                                    str = StressTestCanvas.currentDate;
                                }
                                ti = new TextInput(rect, str, null, '\u0004', StressTestCanvas.colorNormal);
                                if (mscreen.state == 8 || mscreen.state == 12) {
                                    ti.align = 1;
                                }
                            }
                        }
                        else if (lineNumber == StressTestCanvas.resultLevels[StressTestCanvas.resultCount]) {
                            ti = new TextInput(rect, str, null, '\u0004', StressTestCanvas.colorNormal);
                        }
                        if (ti != null) {
                            rect.shift(0, ti.lineCount * 10);
                        }
                        switch (screenState) {
                            case 3: {
                                if (ti != null) {
                                    int lineIndex = lineNumber;
                                    if (mscreen.title.compareTo("La tua dieta") == 0) {
                                        if (lineIndex < 4) {
                                            lineIndex /= 2;
                                        }
                                        else {
                                            lineIndex -= 2;
                                        }
                                    }
                                    if (lineIndex % 3 == 0) {
                                        ti.fontId = StressTestCanvas.colorHighlight;
                                    }
                                    else if (lineIndex % 3 == 1) {
                                        ti.fontId = StressTestCanvas.colorAlert;
                                    }
                                    mscreen.addItem(ti);
                                    ++StressTestCanvas.resultCount;
                                }
                                ++lineNumber;
                                break;
                            }
                            case 7:
                            case 9: {
                                if (ti != null) {
                                    int highlighted = 2;
                                    if (screenState == 7) {
                                        highlighted = 3;
                                    }
                                    if (lineNumber < highlighted) {
                                        ti.fontId = StressTestCanvas.colorHighlight;
                                    }
                                    else {
                                        ti.fontId = StressTestCanvas.colorAlert;
                                    }
                                    mscreen.addItem(ti);
                                    ++StressTestCanvas.resultCount;
                                }
                                ++lineNumber;
                                break;
                            }
                            case 10: {
                                if (lineNumber == StressTestCanvas.resultLevels[StressTestCanvas.resultCount]) {
                                    screenText = screenText + str + "\r\n";
                                    ++StressTestCanvas.resultCount;
                                }
                                ++lineNumber;
                                break;
                            }
                            case 13: {
                                if (ti != null) {
                                    if (lineNumber == 0) {
                                        ti.fontId = StressTestCanvas.colorHighlight;
                                    }
                                    else if (lineNumber == 2) {
                                        ti.fontId = StressTestCanvas.colorAlert;
                                    }
                                    mscreen.addItem(ti);
                                }
                                ++lineNumber;
                                break;
                            }
                            case 15: {
                                if (ti != null) {
                                    if (lineNumber < 2) {
                                        ti.fontId = StressTestCanvas.colorHighlight;
                                    }
                                    else if (lineNumber > 2) {
                                        ti.fontId = StressTestCanvas.colorAlert;
                                    }
                                    mscreen.addItem(ti);
                                }
                                ++lineNumber;
                                break;
                            }
                            default: {
                                mscreen.addItem(ti);
                                if (screenState == 2) {
                                    final TextInput ti2 = new TextInput(rect2, "", imageIds, '\u0003', StressTestCanvas.colorNormal);
                                    ti2.setViewSize(12, 175, 12, 16);
                                    int startVal = StressTestCanvas.answers[StressTestCanvas.itemIndex][StressTestCanvas.subIndex + 1];
                                    if (MenuScreen.mirrored) {
                                        startVal = 10 - startVal;
                                    }
                                    if (startVal != 0 && startVal != 10) {
                                        if (startVal == 1) {
                                            startVal = 3;
                                        }
                                        else if (startVal == 9) {
                                            startVal = 7;
                                        }
                                    }
                                    else {
                                        startVal = 5;
                                    }
                                    ti2.setRange(1, 5, startVal - 2, 1);
                                    mscreen.addItem(ti2);
                                    answerAdded = true;
                                }
                                break;
                            }
                        }
                        if (answerAdded) {
                            break;
                        }
                        stringLength = (StressTestCanvas.dataBytes[StressTestCanvas.dataPos++] & 0xFF) + ((StressTestCanvas.dataBytes[StressTestCanvas.dataPos++] & 0xFF) << 8);
                        widgetType = stringLength & 0x7;
                    }
                }
                else {
                    while (widgetType != 0) {
                        StressTestCanvas.dataPos += (stringLength >> 3);
                        stringLength = (StressTestCanvas.dataBytes[StressTestCanvas.dataPos++] & 0xFF) + ((StressTestCanvas.dataBytes[StressTestCanvas.dataPos++] & 0xFF) << 8);
                        widgetType = stringLength & 0x7;
                        StressTestCanvas.stackPos[StressTestCanvas.stackTop] = StressTestCanvas.dataPos;
                    }
                }
            } while (foundItem == 0);
        }
        catch (Exception e) {
            StressTestCanvas.state = -1;
        }
        if (mscreen.state == 10 && screenText.length() > 0) {
            final String text = screenText.substring(0, screenText.length() - 2);
            mscreen.addItem(new TextInput(rect, text, null, '\u0004', StressTestCanvas.colorNormal));
        }
        return mscreen;
    }
    
    public final void resetSession() {
        StressTestCanvas.dataPos = 8;
        StressTestCanvas.stackTop = -1;
        StressTestCanvas.sectionIndex = 0;
        StressTestCanvas.questionIndex = -1;
        StressTestCanvas.itemIndex = -1;
        StressTestCanvas.lastSection = -1;
        StressTestCanvas.subIndex = -1;
        StressTestCanvas.lastAnswered = -1;
        StressTestCanvas.reviewDepth = 0;
        StressTestCanvas.reviewing = false;
        StressTestCanvas.fromSummary = false;
        StressTestCanvas.continuing = false;
        for (int i = 0; i < 35; ++i) {
            for (int j = 0; j < 7; ++j) {
                StressTestCanvas.savedAnswers[i][j] = 0;
                StressTestCanvas.answers[i][j] = 0;
            }
        }
        for (int i = 0; i <= 5; ++i) {
            StressTestCanvas.savedScores[i] = (StressTestCanvas.scoreDeltas[i] = -101);
        }
        for (int i = 0; i < 5; ++i) {
            StressTestCanvas.answerTexts[i] = (StressTestCanvas.savedTexts[i] = new String(""));
        }
    }
    
    public final void initialize() {
        StressTestCanvas.currentScreen = null;
        StressTestCanvas.selection = null;
        StressTestCanvas.currentDate = null;
        StressTestCanvas.currentUser = null;
        StressTestCanvas.userPassword = null;
        StressTestCanvas.dataStream = null;
        StressTestCanvas.answers = null;
        StressTestCanvas.dataPos = 0;
        StressTestCanvas.stackTop = -1;
        StressTestCanvas.savedAnswers = null;
        StressTestCanvas.scoreDeltas = null;
        StressTestCanvas.savedScores = null;
        StressTestCanvas.answerTexts = null;
        StressTestCanvas.savedTexts = null;
        StressTestCanvas.userNames = null;
        StressTestCanvas.currentUserIndex = 0;
        StressTestCanvas.newUserIndex = 0;
        StressTestCanvas.seed = 0;
        StressTestCanvas.sectionIndex = 0;
        StressTestCanvas.questionIndex = -1;
        StressTestCanvas.itemIndex = -1;
        StressTestCanvas.lastSection = -1;
        StressTestCanvas.subIndex = -1;
        StressTestCanvas.lastAnswered = -1;
        StressTestCanvas.resultLevels = null;
        StressTestCanvas.resultCount = -1;
        StressTestCanvas.scoreSum = 0;
        StressTestCanvas.answerCount = 0;
        StressTestCanvas.reviewDepth = 0;
        StressTestCanvas.reviewing = false;
        StressTestCanvas.exitRequested = false;
        StressTestCanvas.nextScreenCode = -1;
        StressTestCanvas.fromSummary = false;
        StressTestCanvas.continuing = false;
        try {
            final StringBuffer dateBuffer = new StringBuffer(10);
            final Calendar calendar = Calendar.getInstance();
            final Date systime = new Date(System.currentTimeMillis());
            calendar.setTime(systime);
            int today = calendar.get(Calendar.DAY_OF_MONTH);
            if (today < 10) {
                dateBuffer.append("0");
            }
            dateBuffer.append(today);
            dateBuffer.append(":");
            today = calendar.get(Calendar.MONTH) + 1;
            if (today < 10) {
                dateBuffer.append("0");
            }
            dateBuffer.append(today);
            dateBuffer.append(":");
            dateBuffer.append(calendar.get(Calendar.YEAR));
            StressTestCanvas.currentDate = new String(dateBuffer);
            StressTestCanvas.selection = new int[5];
            StressTestCanvas.userNames = new String[3];
            for (int i = 0; i < 3; ++i) {
                StressTestCanvas.userNames[i] = new String("");
            }
            StressTestCanvas.answers = new byte[35][7];
            StressTestCanvas.savedAnswers = new byte[35][7];
            for (int i = 0; i < 35; ++i) {
                for (int j = 0; j < 7; ++j) {
                    StressTestCanvas.savedAnswers[i][j] = 0;
                    StressTestCanvas.answers[i][j] = 0;
                }
            }
            StressTestCanvas.scoreDeltas = new byte[6];
            StressTestCanvas.savedScores = new byte[6];
            for (int i = 0; i <= 5; ++i) {
                StressTestCanvas.savedScores[i] = (StressTestCanvas.scoreDeltas[i] = -101);
            }
            StressTestCanvas.answerTexts = new String[5];
            StressTestCanvas.savedTexts = new String[5];
            for (int i = 0; i < 5; ++i) {
                StressTestCanvas.answerTexts[i] = new String("");
                StressTestCanvas.savedTexts[i] = new String("");
            }
            StressTestCanvas.resultLevels = new int[50];
            StressTestCanvas.stackPos = new int[186];
            StressTestCanvas.sectionTitles = new String[35];
            StressTestCanvas.sounds = new byte[9][];
            loadSounds();
            StressTestCanvas.images = new Image[35];
            loadImages();
            initGlyphs();
            loadRecords("", true, false);
            StressTestCanvas.dataPath = new String("/test.d");
            StressTestCanvas.dataStream = StressTestCanvas.dataPath.getClass().getResourceAsStream(StressTestCanvas.dataPath);
            final int dataLen = 112396;
            StressTestCanvas.dataBytes = new byte[dataLen];
            for (int len = 0; len < dataLen; ++len) {
                StressTestCanvas.dataBytes[len] = (byte)StressTestCanvas.dataStream.read();
            }
            StressTestCanvas.dataStream.close();
            StressTestCanvas.dataStream = null;
            int id = (StressTestCanvas.dataBytes[StressTestCanvas.dataPos++] & 0xFF);
            id += ((StressTestCanvas.dataBytes[StressTestCanvas.dataPos++] & 0xFF) << 8);
            id += ((StressTestCanvas.dataBytes[StressTestCanvas.dataPos++] & 0xFF) << 16);
            id += ((StressTestCanvas.dataBytes[StressTestCanvas.dataPos++] & 0xFF) << 24);
            // the data file must start with this magic number
            if (id != -1377724576) {
                StressTestCanvas.state = -1;
                return;
            }
            StressTestCanvas.seed = (StressTestCanvas.dataBytes[StressTestCanvas.dataPos++] & 0xFF);
            StressTestCanvas.seed += ((StressTestCanvas.dataBytes[StressTestCanvas.dataPos++] & 0xFF) << 8);
            StressTestCanvas.seed += ((StressTestCanvas.dataBytes[StressTestCanvas.dataPos++] & 0xFF) << 16);
            StressTestCanvas.seed += ((StressTestCanvas.dataBytes[StressTestCanvas.dataPos++] & 0xFF) << 24);
            StressTestCanvas.currentScreen = this.buildTransition(20);
            StressTestCanvas.stateStartTime = System.currentTimeMillis();
            StressTestCanvas.currentScreen.refresh(true);
        }
        catch (Exception e) {
            StressTestCanvas.state = -1;
        }
    }
    
    public static final void loadImages() {
        final String file = "/r";
        try {
            final InputStream is = file.getClass().getResourceAsStream(file);
            final int header = (is.read() & 0xFF) + ((is.read() & 0xFF) << 8);
            final int[] pos = new int[header];
            int[] lengths = new int[header];
            for (int i = 0; i < header; ++i) {
                pos[i] = (is.read() & 0xFF);
                pos[i] += ((is.read() & 0xFF) << 8);
                pos[i] += ((is.read() & 0xFF) << 16);
                pos[i] += ((is.read() & 0xFF) << 24);
                if (i != 0) {
                    lengths[i - 1] = pos[i] - pos[i - 1];
                }
            }
            for (int i = 0; i < 33; ++i) {
                final byte[] dataBytes = new byte[lengths[i]];
                for (int j = 0; j < lengths[i]; ++j) {
                    dataBytes[j] = (byte)is.read();
                }
                StressTestCanvas.images[i] = Image.createImage(dataBytes, 0, lengths[i]);
            }
            is.close();
        }
        catch (Exception e) {}
    }
    
    public static final void initGlyphs() {
        final byte[] largeGlyphWidths = { 8, 8, 8, 8, 7, 7, 8, 8, 3, 8, 8, 7, 9, 8, 8, 8, 8, 8, 8, 7, 8, 9, 13, 9, 9, 8, 7, 7, 7, 7, 7, 6, 7, 7, 3, 5, 7, 3, 11, 7, 7, 7, 7, 6, 6, 6, 7, 7, 11, 7, 7, 6, 5, 7, 7, 8, 7, 7, 7, 7, 7, 7, 3, 3, 3, 3, 3, 5, 5, 6, 3, 8, 5, 9, 8, 5, 6, 3 };
        final byte[] smallGlyphWidths = { 6, 6, 6, 6, 6, 5, 6, 6, 2, 6, 6, 5, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 10, 6, 6, 6, 5, 5, 5, 5, 5, 4, 5, 5, 2, 3, 5, 2, 6, 4, 5, 5, 5, 4, 5, 5, 5, 4, 6, 4, 5, 4, 3, 5, 5, 5, 5, 5, 5, 5, 5, 5, 2, 2, 2, 2, 2, 3, 3, 4, 2, 5, 4, 6, 8, 4, 4, 4, 4, 5, 5, 8, 8 };
        StressTestCanvas.glyphImage[0] = 24;
        StressTestCanvas.glyphImage[1] = 28;
        StressTestCanvas.glyphImage[2] = 29;
        StressTestCanvas.glyphImage[3] = 32;
        final int[] glyphCounts = { 83, 79, 79, 78 };
        for (int i = 0; i < 4; ++i) {
            try {
                StressTestCanvas.glyphWidths[i] = new byte[glyphCounts[i]];
                StressTestCanvas.glyphPositions[i] = new short[glyphCounts[i]];
                for (int j = 0; j < glyphCounts[i]; ++j) {
                    StressTestCanvas.glyphWidths[i][j] = ((i == 3) ? largeGlyphWidths[j] : smallGlyphWidths[j]);
                }
                short pos = 0;
                for (int j = 0; j < StressTestCanvas.glyphWidths[i].length; ++j) {
                    StressTestCanvas.glyphPositions[i][j] = pos;
                    pos += StressTestCanvas.glyphWidths[i][j];
                }
            }
            catch (Exception ex) {}
        }
    }
    
    private static final int glyphIndex(final char ch) {
        int result = -1;
        if (ch >= '1' && ch <= '9') {
            result = ch - '1' + 52;
        }
        else if (ch >= 'A' && ch <= 'Z') {
            result = ch - 'A';
        }
        else if (ch >= 'a' && ch <= 'z') {
            result = ch - 'a' + 26;
        }
        else {
            switch (ch) {
                case '!': {
                    result = 70;
                    break;
                }
                case '"':
                case '\u0093':
                case '\u0094': {
                    result = 69;
                    break;
                }
                case '#': {
                    result = 81;
                    break;
                }
                case '%': {
                    result = 74;
                    break;
                }
                case '\'':
                case '\u0092':
                case '\u2019': {
                    result = 66;
                    break;
                }
                case '(': {
                    result = 67;
                    break;
                }
                case ')': {
                    result = 68;
                    break;
                }
                case '*': {
                    result = 73;
                    break;
                }
                case '+': {
                    result = 78;
                    break;
                }
                case ',': {
                    result = 63;
                    break;
                }
                case '-': {
                    result = 75;
                    break;
                }
                case '.': {
                    result = 62;
                    break;
                }
                case '/': {
                    result = 72;
                    break;
                }
                case '0': {
                    result = 61;
                    break;
                }
                case ':': {
                    result = 65;
                    break;
                }
                case ';': {
                    result = 64;
                    break;
                }
                case '<': {
                    result = 79;
                    break;
                }
                case '>': {
                    result = 80;
                    break;
                }
                case '?': {
                    result = 71;
                    break;
                }
                case '^': {
                    result = 82;
                    break;
                }
                case '\u00e0': {
                    result = 26;
                    break;
                }
                case '\u00e8':
                case '\u00e9': {
                    result = 30;
                    break;
                }
                case '\u00ec': {
                    result = 34;
                    break;
                }
                case '\u00f2': {
                    result = 40;
                    break;
                }
                case '\u00f9': {
                    result = 46;
                    break;
                }
                default: {
                    System.out.println("Char: " + (int)ch);
                    break;
                }
            }
        }
        return result;
    }
    
    private static final int accentIndex(final char ch) {
        switch (ch) {
            case '\u00e0':
            case '\u00e8':
            case '\u00ec':
            case '\u00f2':
            case '\u00f9': {
                return 77;
            }
            case '\u00e9': {
                return 76;
            }
            default: {
                return -1;
            }
        }
    }
    
    private static final int glyphWidth(final char ch, final int fontId) {
        final int glyph = glyphIndex(ch);
        if (glyph != -1) {
            return StressTestCanvas.glyphWidths[fontId][glyph];
        }
        return 5;
    }
    
    public static final int measureText(final String txt, final int fontId) {
        int advance = 0;
        for (int i = 0; i < txt.length(); ++i) {
            final char ch = txt.charAt(i);
            if (ch == 'A') {
                ++advance;
            }
            if (ch == ' ') {
                advance += AppData.spaceWidths[fontId];
            }
            else {
                advance += glyphWidth(ch, fontId);
            }
        }
        return advance;
    }
    
    private static final int drawGlyph(final char ch, final int x, final int y, final Graphics g, final int fontId) {
        final int glyph = glyphIndex(ch);
        final int accent = accentIndex(ch);
        if (glyph >= 0 && glyph < StressTestCanvas.glyphWidths[fontId].length) {
            if (accent > 0) {
                final int xoffset = (glyph == 34) ? -1 : 1;
                g.drawRegion(StressTestCanvas.images[StressTestCanvas.glyphImage[fontId]], StressTestCanvas.glyphPositions[fontId][accent], 0, StressTestCanvas.glyphWidths[fontId][accent], 10, 0, x + xoffset, y, Graphics.TOP | Graphics.LEFT);
            }
            if (glyph != -1) {
                g.drawRegion(StressTestCanvas.images[StressTestCanvas.glyphImage[fontId]], StressTestCanvas.glyphPositions[fontId][glyph], 0, StressTestCanvas.glyphWidths[fontId][glyph], 10, 0, x, y, Graphics.TOP | Graphics.LEFT);
            }
            return StressTestCanvas.glyphWidths[fontId][glyph];
        }
        // unknown character: draw a placeholder box
        g.setColor(0);
        g.fillRect(x + 1, y, 4, 8);
        return 5;
    }
    
    public static final void drawText(final String txt, final int x, final int y, final Graphics g, final int fontId) {
        int advance = 0;
        for (int i = 0; i < txt.length(); ++i) {
            final char ch = txt.charAt(i);
            if (ch == ' ') {
                advance += AppData.spaceWidths[fontId];
            }
            else {
                advance += drawGlyph(ch, x + advance, y, g, fontId);
            }
        }
    }
    
    public static final void playSound(final int soundCode) {
        if (!StressTestCanvas.soundOn) {
            return;
        }
        final ByteArrayInputStream is = new ByteArrayInputStream(StressTestCanvas.sounds[soundCode]);
        if (StressTestCanvas.player != null) {
            StressTestCanvas.player.close();
        }
        try {
            player = Manager.createPlayer(is, "audio/midi");
        }
        catch (MediaException ex) {
            return;
        }
        catch (IOException ex2) {
            return;
        }
        try {
            player.realize();
        }
        catch (MediaException ex3) {}
        try {
            player.prefetch();
        }
        catch (MediaException ex4) {}
        player.setLoopCount(1);
        try {
            player.start();
        }
        catch (MediaException ex5) {}
    }
    
    public static final void loadSounds() {
        final String file = "/snd";
        try {
            final InputStream is = file.getClass().getResourceAsStream(file);
            final int header = (is.read() & 0xFF) + ((is.read() & 0xFF) << 8);
            final int[] pos = new int[header];
            int[] lengths = new int[header];
            for (int i = 0; i < header; ++i) {
                pos[i] = (is.read() & 0xFF);
                pos[i] += ((is.read() & 0xFF) << 8);
                pos[i] += ((is.read() & 0xFF) << 16);
                pos[i] += ((is.read() & 0xFF) << 24);
                if (i != 0) {
                    lengths[i - 1] = pos[i] - pos[i - 1];
                }
            }
            for (int i = 0; i < 9; ++i) {
                StressTestCanvas.sounds[i] = new byte[lengths[i]];
                for (int j = 0; j < lengths[i]; ++j) {
                    StressTestCanvas.sounds[i][j] = (byte)is.read();
                }
            }
            is.close();
        }
        catch (Exception e) {}
    }
    
    public StressTestCanvas() {
        Display.getDisplay(cMIDlet.instance).setCurrent(this);
        try {
            new Thread(this).start();
        }
        catch (IllegalThreadStateException ex) {}
    }
    
    public final void keyPressed(final int keyCode) {
        if (StressTestCanvas.keyLock > 0) {
            return;
        }
        StressTestCanvas.keys = keyToMask(keyCode);
    }
    
    public final void keyRepeated(final int keyCode) {
        if (StressTestCanvas.keyLock > 0) {
            return;
        }
        StressTestCanvas.keys = keyToMask(keyCode);
    }
    
    public final void keyReleased(final int keyCode) {
        if ((StressTestCanvas.prevKeys & keyToMask(keyCode)) != 0x0) {
            StressTestCanvas.keys &= ~keyToMask(keyCode);
        }
        else {
            StressTestCanvas.releasedKeys |= keyToMask(keyCode);
        }
    }
    
    private final int keyToMask(final int keyCode) {
        switch (keyCode) {
            case -1: {
                return 1;
            }
            case -2: {
                return 2;
            }
            case -3: {
                return 4;
            }
            case -4: {
                return 8;
            }
            case -5: {
                return 2097152;
            }
            case -6: {
                return 16;
            }
            case -7: {
                return 32;
            }
            case -10: {
                return 64;
            }
            case KEY_NUM1: {
                return 256;
            }
            case KEY_NUM2: {
                return 512;
            }
            case KEY_NUM3: {
                return 1024;
            }
            case KEY_NUM4: {
                return 2048;
            }
            case KEY_NUM5: {
                return 4096;
            }
            case KEY_NUM6: {
                return 8192;
            }
            case KEY_NUM7: {
                return 16384;
            }
            case KEY_NUM8: {
                return 32768;
            }
            case KEY_NUM9: {
                return 65536;
            }
            case KEY_NUM0: {
                return 131072;
            }
            case KEY_STAR: {
                return 262144;
            }
            case KEY_POUND: {
                return 524288;
            }
            default: {
                return 0;
            }
        }
    }
    
    public final void refresh() {
        if (StressTestCanvas.paused) {
            StressTestCanvas.paused = false;
            Display.getDisplay(cMIDlet.instance).setCurrent(this);
        }
        this.repaint();
    }
    
    public final void pause() {
        StressTestCanvas.paused = true;
    }
    
    public static final void setKeyLock(final int frames) {
        StressTestCanvas.keyLock = frames;
    }
    
    public final void collectGarbage() {
        System.gc();
    }
    
    public final void waitFrame(final long len) {
        while (System.currentTimeMillis() - StressTestCanvas.lastFrameTime < len) {
            Thread.yield();
        }
    }
    
    public final void run() {
        StressTestCanvas.state = 1;
        StressTestCanvas.frameCount = 0L;
        while (StressTestCanvas.state != -1) {
            Thread.yield();
            if (StressTestCanvas.keyLock > 0) {
                StressTestCanvas.keyLock--;
            }
            StressTestCanvas.lastFrameTime = System.currentTimeMillis();
            if (!StressTestCanvas.paused) {
                this.repaint();
                if (this.isShown()) {
                    this.serviceRepaints();
                    try {
                        Thread.sleep(20L);
                    }
                    catch (InterruptedException ex) {}
                }
            }
            this.waitFrame(60L);
            ++StressTestCanvas.frameCount;
            if (StressTestCanvas.frameCount % 75L == 0L) {
                System.gc();
                try {
                    Thread.sleep(20L);
                }
                catch (InterruptedException ex2) {}
            }
        }
        cMIDlet.instance.destroyApp(true);
    }
    
    public final void paint(final Graphics g){
        StressTestCanvas.pressedKeys = ~StressTestCanvas.prevKeys & StressTestCanvas.keys;
        StressTestCanvas.prevKeys = StressTestCanvas.keys;
        if (StressTestCanvas.paused) {
            return;
        }
        try {
            this.drawState(g);
        }
        catch (Exception ex) {}
        if (StressTestCanvas.releasedKeys != 0) {
            StressTestCanvas.keys = 0;
        }
        StressTestCanvas.releasedKeys = 0;
        if (StressTestCanvas.trackTime) {
            StressTestCanvas.elapsedMs -= StressTestCanvas.lastTickMs;
            StressTestCanvas.lastTickMs = System.currentTimeMillis();
            StressTestCanvas.elapsedMs += StressTestCanvas.lastTickMs;
            if (StressTestCanvas.elapsedMs >= 1000L) {
                StressTestCanvas.elapsedMs = 0L;
                StressTestCanvas.displayedSeconds = StressTestCanvas.frameCount;
            }
        }
    }
    
    public final void hideNotify() {
        StressTestCanvas.paused = true;
    }
    
    public final void showNotify() {
        StressTestCanvas.paused = false;
        if (StressTestCanvas.currentScreen != null) {
            StressTestCanvas.currentScreen.dirtyFlags |= 0x1;
        }
    }
    
    static {
        StressTestCanvas.keyLock = 0;
        StressTestCanvas.prevKeys = 0;
        StressTestCanvas.pressedKeys = 0;
        StressTestCanvas.keys = 0;
        StressTestCanvas.releasedKeys = 0;
        StressTestCanvas.state = -1;
        StressTestCanvas.paused = false;
        StressTestCanvas.trackTime = true;
        StressTestCanvas.elapsedMs = 0L;
        StressTestCanvas.displayedSeconds = 0L;
        StressTestCanvas.lastTickMs = System.currentTimeMillis() - 100L;
    }
}
