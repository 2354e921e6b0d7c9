/*
 * Two JUnit tests that only launch GameActivity or Adview170Activity under Robolectric through
 * setup(), with no assertions, so each passes unless the launch throws.
 */
import com.rentevo.plantswar.glo.GameActivity;
import com.velrizo.adview170.Adview170Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The starts, with Robolectric as the host: launches an activity through create, start and
 * resume and shows the run's log lines on stdout. Runs only when named:
 * mvn -q test -Dtest=Start#game, or -Dtest=Start#adview.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Before
    public void showLog()
    {
        // Set before setup() runs, so even lines logged while the activity is created are echoed.
        ShadowLog.stream = System.out;
    }

    @Test
    public void game()
    {
        Robolectric.buildActivity(GameActivity.class).setup();
    }

    @Test
    public void adview()
    {
        Robolectric.buildActivity(Adview170Activity.class).setup();
    }
}
