/*
 * Runs as a JUnit test only so that Maven can start it; it asserts nothing. It reads the toolbar,
 * the empty text and the list by the same ids FavoritesTest uses, and prints the empty text only
 * while it is visible. Native graphics mode is what lets the final draw render the real views into
 * the bitmap.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.DurgaMaaVideoStatus.MataDeviBhajanAndSongs.Activity.MainActivity;
import com.DurgaMaaVideoStatus.MataDeviBhajanAndSongs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, prints what its screen shows and writes it to target/app-start.png.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Toolbar: " + MainActivity.toolbar.getTitle());
        TextView emptyView = activity.findViewById(R.id.textView_sub_category);
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView_sub_category);
        if (emptyView.getVisibility() == View.VISIBLE) {
            System.out.println(emptyView.getText());
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            // The cast holds because each favorites item layout has a TextView as its root.
            System.out.println(((TextView) recyclerView.getChildAt(i)).getText());
        }
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/app-start.png");
    }
}
