/*
 * Collects an email address and complaint text and sends them to a feedback endpoint. Tapping ok
 * checks that both fields are non-empty and shows a toast naming the first empty one.
 * submitFeedback then sends a GET that also carries the source and user ids from AppConfig. A
 * success response leaves the screen through onBackPressed; an error only shows its message.
 */
package lorvoto.indonesia.Ui.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import lorvoto.indonesia.R;
import lorvoto.indonesia.Utils.AppConfig;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView brek, collect;
    private TextView title;
    /**
     * emal holds the contact address and content holds the complaint body. Both are read as plain
     * strings when ok is tapped.
     */
    private EditText emal,content;
    private Button ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
    }

    private void initView() {
        brek = (ImageView) findViewById(R.id.brek);
        brek.setOnClickListener(this);
        brek.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        // onClick has no branch for the title's id, so a tap on the title falls through without
        // effect.
        title.setOnClickListener(this);
        collect = (ImageView) findViewById(R.id.collection);
        emal = (EditText) findViewById(R.id.emal);
        content = (EditText) findViewById(R.id.conten);
        ok = (Button) findViewById(R.id.ok);
        ok.setOnClickListener(this);

        title.setText(getResources().getString(R.string.Feedback));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.brek) {
            onBackPressed();
        }else if (id == R.id.ok){
            // Only an exactly empty string is rejected. Text made only of spaces passes both
            // checks, and the address is not checked for format.
            if(emal.getText().toString().equals("")){
                Toast.makeText(this,getResources().getString(R.string.email),Toast.LENGTH_LONG).show();
                return;
            }
            if (content.getText().toString().equals("")){
                Toast.makeText(this,getResources().getString(R.string.content),Toast.LENGTH_LONG).show();
                return;
            }
            // Both texts are read again here and passed as the mail and complaint parameters.
            submitFeedback(emal.getText().toString(),content.getText().toString());

        }
    }

    /**
     * 提交反馈请求，成功后返回上一页
     */
    public void submitFeedback(String mail, String complaint) {
        // All four values travel as query parameters of a GET. AppConfig.sourceId and
        // AppConfig.userId are read at the moment the request is built.
        EasyHttp.get(AppConfig.complaintUrl)
                .params("source_id", AppConfig.sourceId)
                .params("mail", mail)
                .params("complaint", complaint)
                .params("user_id", AppConfig.userId)
                .execute(new SimpleCallBack<String>() {
                    // Errors show their message and keep the screen open with the typed text still
                    // in place.
                    @Override
                    public void onError(ApiException e) {
                        Toast.makeText(FeedbackActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Any reply the callback library treats as success closes the screen,
                        // because the body is handed on but never inspected.
                        finishAfterSubmit(s);
                    }

                    // The response argument is not read; the method only goes back a screen.
                    private void finishAfterSubmit(String response) {
                        onBackPressed();
                    }
                });
    }
}
