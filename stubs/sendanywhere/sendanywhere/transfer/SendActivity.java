/*
 * Stand-in for the send screen of the Send Anywhere SDK: shows the key of a waiting transfer, which
 * the receiver types in. Closed while the transfer still waits, it cancels the transfer
 * (RESULT_CANCELED); closed after a receiver took it, it answers RESULT_OK.
 */
package sendanywhere.transfer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SendActivity extends Activity {
    private String mKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mKey = getIntent().getStringExtra(TransferService.EXTRA_KEY);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(this);
        label.setText("Enter this key on the receiving device");
        TextView key = new TextView(this);
        key.setText(mKey);
        key.setTextSize(32);
        layout.addView(label);
        layout.addView(key);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        setResult(TransferService.cancel(mKey) ? RESULT_CANCELED : RESULT_OK);
        finish();
    }
}
