/*
 * Shows four support cards. A tap opens a dialog with a text box, titled by that card, and Send
 * posts the member id, the title and the text to the card's address. onCreate must set up the
 * screen before adding listeners, because that call binds the card fields. The status in the reply
 * decides which toast appears.
 */
package com.ixmenia.uniflea.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;
import com.ixmenia.uniflea.utility.Constants;

/**
 * Help and support: each card asks for a message in a dialog and sends it with the card's title as
 * the subject. Feedback and fraud reports go to the web API, partnership and contact-us enquiries
 * to the chat server.
 */
public class HelpAndSupportActivity extends ToolbarActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cardFeedback)
    CardView cardFeedback;
    @BindView(R.id.cardFraud)
    CardView cardFraud;
    @BindView(R.id.cardPartnership)
    CardView cardPartnership;
    @BindView(R.id.cardContactUs)
    CardView cardContactUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens inside this call, so the card fields are null until it returns.
        setUpScreen(R.layout.activity_help_and_support, R.string.helpAndSupport);
        cardFeedback.setOnClickListener(this);
        cardFraud.setOnClickListener(this);
        cardPartnership.setOnClickListener(this);
        cardContactUs.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the four card ids are handled; a click on any other view does nothing.
        switch (view.getId()) {
            case R.id.cardFeedback:
                showMessageDialog(R.string.feedback, Constants.FEEDBACK_API);
                break;
            case R.id.cardFraud:
                showMessageDialog(R.string.reportFraud, Constants.FRAUD_REPORT_API);
                break;
            // Partnership and contact-us post to the same address; only the subject they pass
            // differs.
            case R.id.cardPartnership:
                showMessageDialog(R.string.partnership, Constants.CHAT_SERVER_URL + "/" + Constants.SEND_ENQUIRY_CONTACT_US);
                break;
            case R.id.cardContactUs:
                showMessageDialog(R.string.contactUs, Constants.CHAT_SERVER_URL + "/" + Constants.SEND_ENQUIRY_CONTACT_US);
                break;
        }
    }

    /**
     * subject is a string resource id, resolved once for the title and again when sending. Both
     * parameters are final so the button listener can read them.
     */
    private void showMessageDialog(final int subject, final String url) {
        final EditText editMessage = new EditText(this);
        editMessage.setHint(getString(R.string.writeMessage));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(subject));
        builder.setView(editMessage);
        // Cancel only closes the dialog and sends nothing.
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.send), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text is read when Send is tapped, not when the dialog opens, so it holds
                // what the user typed.
                sendMessage(url, getString(subject), editMessage.getText().toString());
            }
        });
        builder.create().show();
    }

    private void sendMessage(String url, String subject, String message) {
        // The trim is used only for this check. A message of only spaces, such as three blanks,
        // gets the typeMessage toast and no request, while a real message is sent with its spaces
        // kept.
        if (TextUtils.isEmpty(message.trim())) {
            Toast.makeText(this, getString(R.string.typeMessage), Toast.LENGTH_SHORT).show();
            return;
        }
        Connection.with(this, url)
                .addParameter("user_id", AppPreferences.getMemberId(this))
                .addParameter("subject", subject)
                .addParameter("message", message)
                .performNetworkCall(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        // status is compared with Constants.SUCCESS ignoring case; any other value
                        // counts as a failure.
                        if (jsonObject.get("status").getAsString().equalsIgnoreCase(Constants.SUCCESS)) {
                            Toast.makeText(HelpAndSupportActivity.this, getString(R.string.messageSent), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(HelpAndSupportActivity.this, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // A network failure shows the same failed toast, not the error text.
                        Toast.makeText(HelpAndSupportActivity.this, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                    }
                }, true);
    }
}
