/*
 * Writes two messages straight into the app's database, one for the signed-in driver d1 and one
 * for d9. It then opens the message screen twice, checks that each opening lists two rows, and
 * checks that a row's text expands and collapses.
 */
package com.cydarel.ajancy.driver.presentation.view.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cydarel.ajancy.commons.data.dao.generated.DaoMaster;
import com.cydarel.ajancy.commons.data.model.DriverMessage;
import com.cydarel.ajancy.driver.AppHost;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.ScreenFixtures;

import org.greenrobot.greendao.database.Database;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 10: the welcome message is stored once beside the driver's own messages; a row expands. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Rule
    public AppHost host = new AppHost();

    private static DriverMessage message(String id, String driverId) {
        DriverMessage message = new DriverMessage();
        message.setId(id);
        message.setDriverId(driverId);
        message.setTitle("Notice " + id);
        message.setText("Line one of " + id + "\nline two");
        // The date 1700000000000 is in milliseconds and is the same moment as the home tests'
        // server clock.
        message.setDate(1700000000000L);
        return message;
    }

    private RecyclerView open() throws Exception {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcyMessageList);
        // Two rows are expected: the welcome message and d1's m2.
        ScreenFixtures.awaitRows(host, list, 2);
        return list;
    }

    @Test
    public void welcomeIsStoredOnceAndTheDriversMessagesListed() throws Exception {
        host.signIn("d1", false);
        Database db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "ajancy-driver-db").getWritableDb();
        // m3 belongs to driver d9 and must stay out of d1's list.
        new DaoMaster(db).newSession().getDriverMessageDao().insertInTx(message("m2", "d1"), message("m3", "d9"));
        db.close();

        // The second opening still yields two rows, so the welcome message is not stored again.
        open();
        RecyclerView list = open();

        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        TextView text = (TextView) row.itemView.findViewById(R.id.txtMessage);
        // A row starts collapsed to one line. Tapping the row lifts the limit to
        // Integer.MAX_VALUE, and btnMore sets it back to one.
        assertEquals(1, text.getMaxLines());
        row.itemView.performClick();
        assertEquals(Integer.MAX_VALUE, text.getMaxLines());
        row.itemView.findViewById(R.id.btnMore).performClick();
        assertEquals(1, text.getMaxLines());
    }
}
