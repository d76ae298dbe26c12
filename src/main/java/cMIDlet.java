/*
 * Application entry point that builds one StressTestCanvas and forwards the MIDlet start, pause
 * and destroy calls to it.
 */
import javax.microedition.midlet.MIDlet;

public class cMIDlet extends MIDlet {

   public static cMIDlet instance;
   public static StressTestCanvas controller;

   public cMIDlet()
   {
      instance = this;
      controller = new StressTestCanvas();

   }

   public final void startApp()
   {
      try {
         controller.refresh();
      } catch (Exception e) {
      }
   }

   public final void pauseApp() {
      controller.pause();
   }

   public final void destroyApp(boolean unconditional) {
      controller.collectGarbage();
      // Dropping the static reference before System.gc lets the canvas be collected before
      // notifyDestroyed ends the application.
      controller = null;
      System.gc();
      notifyDestroyed();
   }
}
