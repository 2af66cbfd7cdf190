/* Stand-in for the receive screen of the Send Anywhere SDK: saves the oldest waiting transfer into the target folder and finishes. */
package sendanywhere.transfer;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ReceiveActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String target = getIntent().getStringExtra(TransferService.EXTRA_TARGET_DIR);
        List<Object[]> files = TransferService.takeOldestTransfer();
        int result = RESULT_CANCELED;
        if (target != null && files != null) {
            File dir = new File(target);
            dir.mkdirs();
            try {
                for (Object[] f : files) {
                    try (FileOutputStream out = new FileOutputStream(new File(dir, (String) f[0]))) {
                        out.write((byte[]) f[1]);
                    }
                }
                result = RESULT_OK;
            } catch (IOException e) {
                result = RESULT_CANCELED;
            }
        }
        setResult(result);
        finish();
    }
}
