/*
 * Runs the face-liveness check and reports it to the server in three chained steps. The liveness
 * activity returns a passing photo path, uploadImage compresses that photo and uploads it as a
 * multipart form, and submitVerify posts the returned file path as JSON for the server's verdict.
 * A pass sets is_life_check to 1 on the stored user info and opens the success screen, while other
 * outcomes open the failure screen. Both result screens use request code 1, and their answers
 * either end this screen with RESULT_OK or restart the liveness flow.
 */
package com.tornetec.event.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.libs.base.MainApplication;
import com.app.libs.utils.FileUtils;
import com.hokas.myutils.LogUtil;
import com.dalmenex.http.Api;
import com.dalmenex.mvp.bean.BaseObject;
import com.dalmenex.mvp.bean.BaseRespBean;
import com.dalmenex.mvp.bean.FileBean;
import com.dalmenex.mvp.bean.RequestBean;
import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.utils.LogUtils;
import com.dalmenex.utils.T;
import com.dalmenex.utils.UserManager;
import com.tornetec.event.R;
import com.tornetec.event.base.BaseActivity;
import com.tornetec.event.utils.net.ApiServiceFactory;
import com.torsatra.liveness.LivenessMainActivity;

import com.google.gson.Gson;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RealNameInfoTestActivity extends BaseActivity implements View.OnClickListener {
    private TextView enterText;
    /**
     * Local photo path kept by uploadImage so the later verify callback can hand it to the success
     * screen.
     */
    private String imagePath;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_real_name_info_test;
    }

    private void initViews() {
        initTitleBar();
        enterText = (TextView) findViewById(R.id.tvEnter);
        enterText.setOnClickListener(this);
    }

    /**
     * 提交验证
     */
    public void submitVerify(String url) {
        RequestBean detailBean = new RequestBean();
        detailBean.setUrl(url);

        // The body is the JSON form of a RequestBean carrying only the uploaded URL; the token
        // goes as a separate argument.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(detailBean));
        ApiServiceFactory.create(Api.getURL()).checkLiveness(UserManager.getInstance().getToken(), body).enqueue(new Callback<BaseObject<BaseRespBean>>() {
            @Override
            public void onFailure(Call<BaseObject<BaseRespBean>> call, Throwable t) {
                // The loading indicator started in uploadImage ends in both callbacks here.
                dismissLoading();
                T.ToastShowContent("检测失败");
                LogUtil.e("onFailure " + t.toString());
            }

            @Override
            public void onResponse(Call<BaseObject<BaseRespBean>> call, Response<BaseObject<BaseRespBean>> response) {
                dismissLoading();
                // A non-200 HTTP status or an empty body only stops the loading and opens no
                // result screen. An HTTP 200 whose body code is not 200 counts as a failed test.
                if (response.code() == 200 && response.body() != null) {
                    if (200 == response.body().getCode()) {
                        if (response.body().getData().isPassed()) {
                            // The stored user is updated before the success screen opens, so later
                            // reads of the last user info see the passed state.
                            UserBean bean = UserManager.getInstance().getLastUserInfo();
                            bean.setIs_life_check(1);
                            UserManager.getInstance().setUserInfo(bean);

                            openActivityForResult(RealNameInfoSuccessActivity.class, imagePath, 1);
                        } else {
                            openActivityForResult(RealNameInfoFailureActivity.class, 1);
                        }
                    } else {
                        openActivityForResult(RealNameInfoFailureActivity.class, 1);
                    }
                }
            }
        });
    }

    /**
     * 上传检测图片
     */
    public void uploadImage(String mUri) {
        // imagePath keeps the original path, while the uploaded file is the compressed copy whose
        // path FileUtils.compressImage returns.
        imagePath = mUri;
        showLoading();
        File file = new File(FileUtils.compressImage(mUri, this));
        //表单类型的body
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The form carries a directory field set to "authentication", and the file part is named
        // with an "android_" prefix.
        builder.addFormDataPart("directory", "authentication");
        builder.addFormDataPart("file", "android_" + file.getName(), requestBody);
        ApiServiceFactory.create(MainApplication.attachUrl).uploadFile(UserManager.getInstance().getToken(), builder.build()).enqueue(new Callback<FileBean>() {
            @Override
            public void onFailure(Call<FileBean> call, Throwable t) {
                dismissLoading();
                LogUtil.e("onFailure " + t.toString());
            }

            @Override
            public void onResponse(Call<FileBean> call, Response<FileBean> response) {
                // Only a body code of 200 moves on to submitVerify, which leaves the loading
                // indicator shown; every other branch dismisses it here.
                if (response.code() == 200 && response.body() != null) {
                    if (200 == response.body().getCode()) {
                        submitVerify(response.body().getData().getPath());
                    } else {
                        dismissLoading();
                        openActivityForResult(RealNameInfoFailureActivity.class, 1);
                    }
                } else {
                    dismissLoading();
                }
            }
        });
    }

    /**
     * 面部识别实例
     */
    public void startLiveness() {
        // Launches the liveness screen under request code 11 with its settings in a bundle keyed
        // "liveness"; both values are passed as strings.
        Intent intent = new Intent(this, LivenessMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("actions", "127");
        bundle.putString("actionsNum", "3");// action个数
        intent.putExtra("liveness", bundle);
        startActivityForResult(intent, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 11 handles the liveness answer; the separate check for request 1 below handles
        // the result screens.
        if (resultCode == RESULT_OK && requestCode == 11 && data != null) {
            Bundle bundleResult = data.getBundleExtra("result");
            String code = bundleResult.getString("code");
            LogUtils.e("code " + code);
            String msg = bundleResult.getString("msg");
            LogUtils.e("msg " + msg);
            String passImgPath = bundleResult.getString("passImgPath");
            LogUtils.e("passImgPath " + passImgPath);
            String face = bundleResult.getString("passFace");
            LogUtils.e("passFace " + face);

            // An empty code ends handling silently. Code "0" uploads the passing photo, "1017"
            // only toasts the returned message and stays here, and any other code opens the
            // failure screen.
            if (TextUtils.isEmpty(code)) {
                return;
            }
            if (code.equals("0")) {
                //验证成功
                uploadImage(passImgPath);
            } else if (code.equals("1017")) {
                T.ToastShowContent(msg);
            } else {
                openActivityForResult(RealNameInfoFailureActivity.class, 1);
            }
        }
        // From the result screens, code 1 ends this screen with RESULT_OK for its caller and code
        // 2 runs the liveness check again. Other codes, such as RESULT_CANCELED from a back press,
        // leave this screen open.
        if (requestCode == 1) {
            if (resultCode == 1) {
                setResult(RESULT_OK);
                finish();
            }
            if (resultCode == 2) {
                startLiveness();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvEnter) {
            startLiveness();
        }
    }

    @Override
    protected void onInitView() {
        initViews();
        setTitleText("人像认证");
    }
}
