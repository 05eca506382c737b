package branobex;

import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

import at.renrovia.branobex.R;

/**
 * Test host of one MainActivity screen until MainActivity itself is built: a plain activity with
 * MainActivity's options menu, into which a screen is put as MainActivity.replaceFragment does.
 */
public class HostActivity extends AppCompatActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
}
