/*
 * Shows a single message handed over in the intent under "message": a type icon, a title with the
 * sent time, and the message bound into the layout. When the message is unread, it sends a "read"
 * request for the current farm group. Once a response arrives it sets result 81, which
 * MessagesActivity uses to reload its list and lower its message count. The success flag lets Up
 * navigation set that result again before finishing.
 */
package com.elsalia.activity.message;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.elsalia.R;
import com.elsalia.database.FarmDataSource;
import com.elsalia.databinding.ActivityViewMessageBinding;
import com.elsalia.entity.message.Message;
import com.elsalia.service.common.MessageRequest;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestManager;

import org.json.JSONObject;

public class ViewMessageActivity extends AppCompatActivity {

    private ActivityViewMessageBinding viewBinding;
    private Message message;
    private FarmDataSource farmDataSource;

    /**
     * Set once a read request gets a response, and cleared if the request fails.
     */
    private boolean success = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = DataBindingUtil.setContentView(this, R.layout.activity_view_message);

        setSupportActionBar(viewBinding.toolbar);

        Bundle bundle = getIntent().getExtras();
        farmDataSource = new FarmDataSource(this);
        // The key must match the one MessagesActivity uses when it opens this screen.
        message = bundle.getParcelable("message");

        setActionBar();
        setMessageType();
        checkMessageReaded();

        // Binding variable id of the message
        viewBinding.setVariable(15, message);
    }


    private void setActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            assert message != null;
            getSupportActionBar().setTitle(getResources().getString(R.string.detail_message) + "    " + message.getSentAt());
        }
    }

    private void setMessageType() {
        // Only types 0 to 4 set an icon; any other type keeps whatever the layout declares.
        switch (message.getType()) {
            case 0:
                viewBinding.ivIconMessage.setImageResource(R.drawable.activity_messages_type_alert);
                break;
            case 1:
                viewBinding.ivIconMessage.setImageResource(R.drawable.activity_messages_type_plague);
                break;
            case 2:
                viewBinding.ivIconMessage.setImageResource(R.drawable.activity_messages_type_information);
                break;
            case 3:
                viewBinding.ivIconMessage.setImageResource(R.drawable.activity_messages_type_institutional);
                break;
            case 4:
                viewBinding.ivIconMessage.setImageResource(R.drawable.activity_messages_type_meteo);
                break;

        }
    }

    private void checkMessageReaded() {

        // Status 1 marks an unread message
        if (message.getStatus().intValue() == 1) {

            // The request identifies the message by its id within the current farm group.
            RequestManager.queue().useBackgroundQueue().addRequest(
                    new MessageRequest("read", farmDataSource.getCurrentFarmgroupID(), message.getId()),
                    messagesCallback
            );
        }
    }

    private RequestCallback messagesCallback = new RequestCallback<JSONObject, Boolean>() {

        @Override
        public Boolean doInBackground(JSONObject response) {
            // The response body is ignored, so any successful response counts as the message being
            // read.
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {

            if (result) {
                success = true;
                // Setting the result here means a back press also returns 81, not just Up
                // navigation.
                setResult(81, getIntent());
            }
        }

        @Override
        public void onError(VolleyError error) {
            success = false;
        }
    };

    @Override
    public Intent getSupportParentActivityIntent() {

        // Repeats the result before finishing, so the caller sees 81 whenever the read succeeded.
        if (success) setResult(81, getIntent());

        finish();
        return null;
    }
}
