/*
 * Stand-in for FlutterActivity, the Flutter host activity, which is not rebuilt here: on create it
 * starts the engine's messenger (a MessengerHost, whose peer plays Dart) and hands it to
 * configureFlutterEngine.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {
    public MessengerHost messenger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messenger = new MessengerHost();
        configureFlutterEngine(messenger);
    }

    public void configureFlutterEngine(MessengerHost messenger) {
    }
}
