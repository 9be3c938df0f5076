/*
 * Collects a feedback text, a contact that must be a phone number or an email address, and
 * optional photos, then posts them to the feedback endpoint. Typing in either field re-evaluates
 * whether submit is enabled, and submitFeedback checks the input again before sending. Photos come
 * from the image selector, which is opened from choosePhotos directly or after the storage
 * permission result. The chosen paths are kept in selectedImages and shown in the grid. The grid's
 * adapter is only created after the first layout pass, because it needs the measured photo button
 * height.
 */
package me.zalverel.module.user.feedback;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.tornetec.events.R;
import com.jpush.EventAgent;

import java.util.ArrayList;

import me.zalverel.net.RequestManager;
import me.zalverel.net.ResponseCallback;
import me.zalverel.bean.req.MoneyBallParams;
import me.zalverel.bean.resp.BaseResp;
import me.zalverel.bean.resp.UserResp;
import me.zalverel.util.ApiUrls;
import me.zalverel.util.ImageUtils;
import me.zalverel.util.StatusBarUtil;
import me.zalverel.util.ToastUtil;
import me.zalverel.util.ValidateUtils;
import me.zalverel.util.DialogUtils;
import me.zalverel.hci.HciApplication;
import me.zalverel.module.user.adapter.PhotoGridAdapter;
import me.nereo.multi_image_selector.MultiPreviewActivity;
import me.nereo.multi_image_selector.utils.ImageSelectorUtils;

public class FeedBackActivity extends AppCompatActivity implements TextWatcher,View.OnClickListener,AdapterView.OnItemClickListener{

    private EditText etFeedback;
    private EditText etContact;
    private View photoView;
    private GridView imgGrid;
    private PhotoGridAdapter adapter;
    private Button submitButton;

    /**
     * Paths returned by the image selector; null until a selection with at least one path comes
     * back, and replaced wholesale by each later one.
     */
    private ArrayList<String> selectedImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initViews();
        initData();
        // With pan mode the window shifts so the focused field stays visible above the keyboard,
        // instead of being resized.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
    private void initViews(){
        StatusBarUtil.init(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.title_feedback);
        etFeedback = (EditText) findViewById(R.id.editFeedBack);
        etFeedback.addTextChangedListener(this);
        etContact = (EditText) findViewById(R.id.editContact);
        etContact.addTextChangedListener(this);
        photoView = findViewById(R.id.viewPhoto);
        imgGrid = (GridView) findViewById(R.id.imgGrid);
        submitButton = (Button) findViewById(R.id.viewSubmit);
        // Starts disabled because both fields start empty; afterTextChanged turns it on once both
        // have text.
        submitButton.setEnabled(false);
        imgGrid.setOnItemClickListener(this);
        // the photo grid is sized to the photo button once it has been laid out
        photoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call so the grid and adapter are built exactly once, using
                // the first measured height.
                photoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                imgGrid.getLayoutParams().height = photoView.getHeight();
                adapter = new PhotoGridAdapter(HciApplication.getContext(),photoView.getHeight());
                imgGrid.setAdapter(adapter);
            }
        });
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.viewPhoto).setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                closeActivity();
                break;
            case R.id.viewPhoto:
                choosePhotos();
                break;
            case R.id.viewSubmit:
                // The analytics event is recorded on every tap, even when the checks in
                // submitFeedback then reject the input.
                EventAgent.onEvent(this,"about_us_feedback_submit");
                submitFeedback();
                break;
        }
    }

    /**
     * Repeats the empty checks from afterTextChanged because this method is public and may be
     * called without the button. The contact is tried as a phone number first, so a value matching
     * both rules is sent only as phone.
     */
    public void submitFeedback(){
        String feedback = etFeedback.getText().toString();
        if(TextUtils.isEmpty(feedback)){
            ToastUtil.show(HciApplication.getContext(),R.string.feedBackNullPrompt,Toast.LENGTH_SHORT,true);
            return;
        }
        String contact = etContact.getText().toString();
        if(TextUtils.isEmpty(contact)){
            ToastUtil.show(HciApplication.getContext(),R.string.feedBackContactNullPrompt,Toast.LENGTH_SHORT,true);
            return;
        }
        // Disabled before the request so a second tap cannot send a duplicate; every failure
        // branch below turns it back on.
        submitButton.setEnabled(false);
        MoneyBallParams params = new MoneyBallParams();
        if(ValidateUtils.isPhone(contact)){
            params.setPhone(contact);
        }else if(ValidateUtils.isEmail(contact)){
            params.setEmail(contact);
        }else {
            ToastUtil.show(HciApplication.getContext(),R.string.feedBackContactErrorPrompt,Toast.LENGTH_SHORT,true);
            submitButton.setEnabled(true);
            return;
        }

        submitButton.setEnabled(false);
        params.setContent(feedback);
        // Each path is converted by ImageUtils.encodeImage in selection order, so imgs[i] matches
        // selectedImages[i]; with no selection no imgs are set.
        if(selectedImages != null && selectedImages.size() > 0 ){
            String[] imgStrs = new String[selectedImages.size()];
            for (int i = 0; i < selectedImages.size(); i++) {
                String path = selectedImages.get(i);
                imgStrs[i] = ImageUtils.encodeImage(path);
            }
            params.setImgs(imgStrs);
        }

        RequestManager.getInstance().request(this,R.string.loadUploadStr, true, true, this, ApiUrls.FEEDBACK, params, UserResp.class, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResp baseData) {
                UserResp rs = (UserResp)baseData;

                // Status is compared as the string "200". A null response shows a fixed
                // retry-later dialog, and any other status shows the server's message. Both keep
                // the screen open with submit enabled again.
                if (rs == null) {
                    DialogUtils.show(FeedBackActivity.this, Gravity.CENTER, -1, "反馈失败，请稍后重试");
                    submitButton.setEnabled(true);
                } else if (!"200".equals(rs.getStatus())) {
                    DialogUtils.show(FeedBackActivity.this, Gravity.CENTER, -1, rs.getMsg());
                    submitButton.setEnabled(true);
                } else {
                    ToastUtil.show(HciApplication.getContext(), rs.getMsg(), Toast.LENGTH_SHORT, true);
                    closeActivity();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                DialogUtils.show(FeedBackActivity.this, Gravity.CENTER, -1, "反馈失败，请稍后重试");
                submitButton.setEnabled(true);
            }
        });
    }

    public void closeActivity(){
        finish();
    }

    private void choosePhotos(){
        // Below Android M, runtime permissions do not exist, so the selector opens even when the
        // check fails. From M on, the request uses code 200, which onRequestPermissionsResult
        // matches.
        if(ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},200);
            }else {
                ImageSelectorUtils.openSelector(FeedBackActivity.this,false,false,3,selectedImages);
            }
        }else {
            ImageSelectorUtils.openSelector(this,false,false,3,selectedImages);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 200) {
            // An empty grantResults array, which happens when the request is interrupted, is
            // handled as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImageSelectorUtils.openSelector(FeedBackActivity.this, false, false, 3, selectedImages);
            }else {
                ToastUtil.show(HciApplication.getContext(),R.string.WriteExternalStorageDeniedPrompt,Toast.LENGTH_SHORT,true);
            }
        }else {
            super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled. A null or empty "select_result" list
        // returns early, so the previous selection and grid stay as they were.
        if (resultCode == RESULT_OK && requestCode == 1) {
            ArrayList<String> temps = data.getStringArrayListExtra("select_result");
            if(temps == null || temps.size() == 0)return;
            selectedImages = temps;
            adapter.setData(selectedImages);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("preview",selectedImages);
        bundle.putInt("position",position);
        Intent intent = new Intent(FeedBackActivity.this, MultiPreviewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are read here, not just the Editable passed in, because one watcher serves
        // both fields.
        String feedBackStr = etFeedback.getText().toString();
        String contactStr = etContact.getText().toString();
        submitButton.setEnabled(!TextUtils.isEmpty(feedBackStr) && !TextUtils.isEmpty(contactStr));
        // Uses the color_999999 color when either field is empty and color_ff6600 when both have
        // text, matching the enabled state set above.
        submitButton.setTextColor(TextUtils.isEmpty(feedBackStr) || TextUtils.isEmpty(contactStr) ? getResources().getColor(R.color.color_999999) : getResources().getColor(R.color.color_ff6600));
    }

    public void initData(){

    }

}
