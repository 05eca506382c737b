package branobex.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the screens that MainActivity shows. The fragment stays registered from onCreate to
 * onDestroy, so it also receives events posted by other activities while MainActivity is stopped.
 * A subclass must declare at least one @Subscribe method.
 */
public abstract class EventBusFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
