/*
 * Dialog that collects a real name and ID number for the uid given to it and posts them to the
 * real-name endpoint. Submit first checks both fields locally; only a successful answer then
 * closes the dialog with status 1. A refusal shows its message and leaves the dialog open for
 * another try. Both ways out dismiss first and then tell the callback, which in the pay flow is
 * RealNamePayRetry.
 */
package com.game.usdk.weidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.game.usdk.UrlConfig;
import com.game.usdk.lib.R;
import com.game.usdk.platform.Platform;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the account's real name and ID number and records them on the SDK server. Dismissed
 * with status 1 once recorded, and with 0 when closed.
 */
public class GameUSDKRealNameDialog extends Dialog {

    public interface DialogDismissCallback {
        void onDismiss(int status);
    }

    /**
     * Fixed at construction: the platform's uid at the moment the real-name check failed.
     */
    private final String uid;
    private final DialogDismissCallback callback;

    public GameUSDKRealNameDialog(Context context, String uid, DialogDismissCallback callback) {
        super(context);
        this.uid = uid;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.gameu_realname_title);
        setContentView(R.layout.gameu_realname_dialog);
        final EditText name = findViewById(R.id.gameu_realname_name);
        final EditText idCard = findViewById(R.id.gameu_realname_idcard);
        findViewById(R.id.gameu_realname_submit).setOnClickListener(v -> {
            // Input is trimmed, so a field of only spaces counts as empty and surrounding spaces
            // are not sent.
            String realName = name.getText().toString().trim();
            String idNumber = idCard.getText().toString().trim();
            if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idNumber)) {
                // Nothing is sent on empty input, and the dialog stays open.
                Toast.makeText(getContext(), R.string.gameu_realname_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("uid", uid);
            params.put("name", realName);
            params.put("idcard", idNumber);
            // post answers on the main thread, so the Toast and dismiss below run there.
            Platform.post(UrlConfig.URL_AUTH_REALNAME, params, new Platform.HttpCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    close(1);
                }

                @Override
                public void onFail(int code, String msg) {
                    // For an unreachable server, msg is post's fixed network text; for a refusal
                    // it is the server's msg.
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        });
        findViewById(R.id.gameu_realname_close).setOnClickListener(v -> close(0));
    }

    private void close(int status) {
        // Dismissing before the callback means a retried pay, which may open a new dialog, starts
        // with this one already gone.
        dismiss();
        callback.onDismiss(status);
    }
}
