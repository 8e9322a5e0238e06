/*
 * Checks the poems screens against the bundled database: Second's list and stars, DataBaseHelper's
 * favourite getters, the copy kept across createDataBase calls, and FavoriteActivity's pages,
 * empty state, star and picture taps. Favourites set through Second or the favourite helper are
 * read back through fresh helpers, so each check sees what was written to the copied file.
 * Pictures and stars are compared by the resource their drawable was created from.
 */
package com.cyvonix.friendshippoems;

import static com.cyvonix.friendshippoems.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PoemsTest {

    /**
     * Returns the resource id that a view's drawable was created from.
     */
    private static int drawable(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int pages(FavoriteActivity favourites) {
        // The page count of the favourites pager, one page for each favourite poem.
        return ((ViewPager2) favourites.findViewById(R.id.rcvl)).getAdapter().getItemCount();
    }

    @Test
    public void secondListsTheCategoryPoemsAndItsStarMarksAndUnmarksAFavourite() {
        Main main = startApp().get();
        row(main.findViewById(R.id.category), 0).findViewById(R.id.display_text).performClick();
        Second second = next(main, Second.class).get();
        RecyclerView poems = second.findViewById(R.id.poems);
        // Grid row 0 opens Second with two poems, their titles split out of the <h4> tags.
        assertEquals(Arrays.asList("Steady Light", "No Ledger"), texts(poems, R.id.poemTitle));
        assertTrue(((TextView) row(poems, 0).findViewById(R.id.quotestxt)).getText().toString()
                .startsWith("When the road grew dark and long,\nyou hummed"));
        assertEquals(R.drawable.inactive1, drawable(row(poems, 0), R.id.favimg));

        // The star tap marks the poem, and the favourites screen then holds exactly that poem.
        row(poems, 0).findViewById(R.id.favimg).performClick();
        idle();
        assertEquals(R.drawable.stars, drawable(row(poems, 0), R.id.favimg));
        FavoriteActivity favourites = openFavourites(main).get();
        assertEquals(1, pages(favourites));
        assertEquals("Steady Light", ((TextView) page(favourites, 0).findViewById(R.id.poemTitle)).getText().toString());

        row(poems, 0).findViewById(R.id.favimg).performClick();
        idle();
        assertEquals(R.drawable.inactive1, drawable(row(poems, 0), R.id.favimg));
        // After unmarking, a new favourites screen opened from the menu has no pages.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.favmenu));
        assertEquals(0, pages(next(main, FavoriteActivity.class).get()));
    }

    @Test
    public void favouritesGettersGiveAMarkedPoemWithItsTitleCategoryAndSection() throws Exception {
        DataBaseHelper db = new DataBaseHelper(app());
        db.createDataBase();
        // Marks poem 23; every favourites list then holds only that poem, lined up at index 0.
        db.updateFavorite(1, 23);
        assertEquals(Collections.singletonList("23"), db.getMessageId());
        assertTrue(db.getMessages().get(0).startsWith("<h4>Friendship Day</h4>"));
        assertEquals(Collections.singletonList("1"), db.getFavorite());
        assertEquals(Collections.singletonList("Friendship Day Poems"), db.getFavCategory());
        assertEquals("Friendship Day Poems", db.getFavCategory(23));
        // The single-row getters look up by poem id, and an unknown id such as 999 gives null.
        assertEquals("112", db.getFavSectionid(23));
        assertEquals("friendship-day-poems/1", db.getFavPageurl(23));
        assertNull(db.getFavCategory(999));
    }

    @Test
    public void createDataBaseKeepsAnExistingCopy() throws Exception {
        new DataBaseHelper(app()).createDataBase();
        favourite(5);
        // The second call finds the file and returns, so the favourite set on poem 5 survives.
        new DataBaseHelper(app()).createDataBase();
        assertEquals(Collections.singletonList("5"), new DataBaseHelper(app()).getMessageId());
    }

    @Test
    public void withNoFavouritesTheHintShowsAndTheButtonsHide() {
        FavoriteActivity favourites = openFavourites(startApp().get()).get();
        assertEquals(0, pages(favourites));
        TextView hint = favourites.findViewById(R.id.nofavtext);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertTrue(hint.getText().toString().startsWith("Start adding Your Favorite Poems by clicking"));
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.nofav).getVisibility());
        // The buttons are INVISIBLE when the screen opens with no favourites, while the removal
        // test expects GONE once the last favourite goes, so the two paths hide them differently.
        for (int id : new int[]{R.id.copybtn, R.id.sharebtnimg, R.id.savebtnimg, R.id.favimg}) {
            assertEquals(View.INVISIBLE, favourites.findViewById(id).getVisibility());
        }
    }

    @Test
    public void theStarRemovesAFavouriteAndItsPageAndTheLastTakesTheButtons() {
        Main main = startApp().get();
        favourite(1, 3);
        FavoriteActivity favourites = openFavourites(main).get();
        assertEquals(2, pages(favourites));
        // The star removes the shown favourite, poem 1, which leaves poem 3 in the database, one
        // page, and the buttons still visible.
        favourites.findViewById(R.id.favimg).performClick();
        idle();
        assertEquals(1, pages(favourites));
        assertEquals(Collections.singletonList("3"), new DataBaseHelper(app()).getMessageId());
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.copybtn).getVisibility());

        favourites.findViewById(R.id.favimg).performClick();
        idle();
        assertEquals(0, pages(favourites));
        assertTrue(new DataBaseHelper(app()).getMessageId().isEmpty());
        for (int id : new int[]{R.id.copybtn, R.id.sharebtnimg, R.id.savebtnimg, R.id.favimg}) {
            assertEquals(View.GONE, favourites.findViewById(id).getVisibility());
        }
    }

    @Test
    public void moreFavouritesThanPicturesEachGetAPage() {
        Main main = startApp().get();
        // Marks poems 1 through 21; each must still get a page, the last being page 20.
        for (int id = 1; id <= 21; id++) {
            favourite(id);
        }
        FavoriteActivity favourites = openFavourites(main).get();
        assertEquals(21, pages(favourites));
        assertEquals("The Best of Us", ((TextView) page(favourites, 20).findViewById(R.id.poemTitle)).getText().toString());
    }

    @Test
    public void tappingAPictureStepsBackThroughThePictures() {
        Main main = startApp().get();
        favourite(2);
        FavoriteActivity favourites = openFavourites(main).get();
        Recyadapter adapter = (Recyadapter) ((ViewPager2) favourites.findViewById(R.id.rcvl)).getAdapter();
        View picture = page(favourites, 0).findViewById(R.id.imgmsg);
        // Each tap on the picture steps back one place in imglist, wrapping from index 0 to 19 and
        // then going on to 18.
        assertEquals((int) adapter.imglist.get(0), drawable(page(favourites, 0), R.id.imgmsg));
        picture.performClick();
        assertEquals((int) adapter.imglist.get(19), drawable(page(favourites, 0), R.id.imgmsg));
        picture.performClick();
        assertEquals((int) adapter.imglist.get(18), drawable(page(favourites, 0), R.id.imgmsg));
    }
}
