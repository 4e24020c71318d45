/*
 * Checks that the notices tab recovers from a failed search: a server route counts the notice
 * searches and refuses only the first, and after sign-in the test pulls the list to refresh and
 * expects a second search to reach the server.
 */
package top.lorrotro.android.fragment;

import com.google.gson.JsonArray;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import top.lorrotro.android.R;
import top.lorrotro.backend.ApiError;
import top.lorrotro.backend.Store;
import top.lorrotro.phone.Phone;

/** The notices tab. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    private Phone mPhone;

    @Before
    public void setUp() throws Exception {
        mPhone = new Phone();
    }

    @After
    public void tearDown() {
        mPhone.shutDown();
    }

    @Test
    public void aRefusedPageDoesNotStopTheNextRefresh() {
        // A one-element array, because the route lambda can only capture effectively final locals
        // but still has to bump the count on each search.
        int[] searches = new int[1];
        mPhone.server.routeFirst("GET", "notices/receivers/mine/search", call -> {
            if (++searches[0] == 1) {
                throw new ApiError("NOTICES.NOT_FOUND");
            }
            return Store.obj("notices", new JsonArray());
        });
        mPhone.signIn("wangjun", "abc12345");
        mPhone.waitUntil(() -> searches[0] == 1);
        mPhone.settle(300);

        mPhone.<XRecyclerView>view(R.id.rv_messages).refresh();
        mPhone.waitUntil(() -> searches[0] == 2);
    }
}
