/*
 * Exercises the vademecum screen: a search typed in the toolbar SearchView reaches the test
 * server's catalogue only from three letters on, a query with no match shows the no-data view, and
 * a match lists rows. A row's toggle and the product dialog's toggle change the same favourite
 * state, which is kept on the device, so an empty query or a relaunched screen lists it. The
 * helpers read the toolbar search view, list rows and view visibility.
 */
package com.elsalia.activity.menu;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elsalia.R;
import com.elsalia.ServerTest;
import com.elsalia.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The vademecum searches the stand-in's phytosanitary catalogue from the third letter on, and
 * keeps favourites in the local database, shown for an empty query and toggled in ViewProductDialog.
 */
public class VademecumTest extends ServerTest {

    /**
     * The toolbar menu is filled after the activity starts, so this waits for the search item
     * before taking its action view.
     */
    private static SearchView searchView(VademecumActivity activity) throws Exception {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        await(() -> toolbar.getMenu().findItem(R.id.vademecum_search) != null);
        return (SearchView) toolbar.getMenu().findItem(R.id.vademecum_search).getActionView();
    }

    private static View row(VademecumActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view_vademecum);
        // findViewHolderForAdapterPosition gives null for a row not laid out, and .itemView would
        // then throw, so callers first wait until the list is shown.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean shown(VademecumActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void searchesAndKeepsAFavourite() throws Exception {
        MainActivity main = logIn();
        ToolsTest.drawer(main, R.id.nav_vademecum);
        final VademecumActivity vademecum = launch(VademecumActivity.class, awaitStarted(VademecumActivity.class));
        assertTrue(shown(vademecum, R.id.ll_no_favourites));
        SearchView search = searchView(vademecum);

        // Two letters send nothing; the empty favourites stay.
        search.setQuery("az", false);
        // Nothing visible changes for a two-letter query, so the test waits a fixed 1.2 seconds
        // before checking that the empty-favourites view is still shown.
        long end = System.currentTimeMillis() + 1200;
        await(() -> System.currentTimeMillis() > end);
        assertTrue(shown(vademecum, R.id.ll_no_favourites));

        // No product matches: the "no data" view.
        search.setQuery("zzz", false);
        await(() -> shown(vademecum, R.id.rl_no_data));

        search.setQuery("azufre", false);
        await(() -> shown(vademecum, R.id.recycler_view_vademecum));
        RecyclerView list = vademecum.findViewById(R.id.recycler_view_vademecum);
        // Exactly one catalogue product matches this query.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Azufrol 80", ((TextView) row(vademecum, 0).findViewById(R.id.tv_product)).getText().toString());

        // The row's toggle keeps it as favourite.
        row(vademecum, 0).findViewById(R.id.tb_favourite).performClick();
        await(() -> true);
        assertTrue(((ToggleButton) row(vademecum, 0).findViewById(R.id.tb_favourite)).isChecked());

        // The dialog shows the product as favourite; its toggle takes it out and puts it back.
        row(vademecum, 0).findViewById(R.id.ll_product).performClick();
        // The product dialog is added with an empty tag, so it is found under "".
        await(() -> vademecum.getSupportFragmentManager().findFragmentByTag("") != null);
        Dialog dialog = ((DialogFragment) vademecum.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Azufrol 80", ((TextView) dialog.findViewById(R.id.tv_name_product)).getText().toString());
        assertEquals("Sulfuros del Sur", ((TextView) dialog.findViewById(R.id.tv_manufacturer)).getText().toString());
        ToggleButton favourite = dialog.findViewById(R.id.tb_favourite);
        // The dialog opens with its toggle checked, matching the row just marked.
        assertTrue(favourite.isChecked());
        favourite.performClick();
        await(() -> true);
        // Each toggle in the dialog is mirrored on the list row behind it, off and then on again.
        assertFalse(((ToggleButton) row(vademecum, 0).findViewById(R.id.tb_favourite)).isChecked());
        favourite.performClick();
        await(() -> true);
        assertTrue(((ToggleButton) row(vademecum, 0).findViewById(R.id.tb_favourite)).isChecked());
        dialog.findViewById(R.id.ib_close).performClick();
        await(() -> !dialog.isShowing());

        // An empty query shows the favourites, also when the screen is opened again.
        search.setQuery("", false);
        await(() -> shown(vademecum, R.id.recycler_view_vademecum));
        assertEquals("Azufrol 80", ((TextView) row(vademecum, 0).findViewById(R.id.tv_product)).getText().toString());
        // A new activity from the same intent reads the favourites back from the local database,
        // showing one row with no query typed.
        VademecumActivity again = launch(VademecumActivity.class, vademecum.getIntent());
        await(() -> true);
        assertTrue(shown(again, R.id.recycler_view_vademecum));
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.recycler_view_vademecum)).getAdapter().getItemCount());
        assertEquals("Azufrol 80", ((TextView) row(again, 0).findViewById(R.id.tv_product)).getText().toString());
    }
}
