package com.example.qiangpiao;
import android.widget.TextView;
import com.example.qiangpiao.TrainModules.AutoTextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class HScratchTest {
    @Test public void t() {
        AutoTextView v = new AutoTextView(RuntimeEnvironment.getApplication());
        p(v); v.setText("a"); p(v); v.next(); v.setText("b"); p(v); v.previous(); v.setText("c"); p(v);
    }
    static void p(AutoTextView v) { System.out.println("DBG " + v.getDisplayedChild() + " next=" + (v.getNextView() == v.getChildAt(0) ? 0 : 1) + " cur=" + (v.getCurrentView() == v.getChildAt(0) ? 0 : 1) + " [" + ((TextView) v.getChildAt(0)).getText() + "][" + ((TextView) v.getChildAt(1)).getText() + "]"); }
}
