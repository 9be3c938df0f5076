/*
 * Gives each login step a shared layout and three helpers. post sends params with the current
 * phone and runs a callback only on status "200", sendCode builds on post to request an SMS code,
 * and storeLogin saves a logged-in user. onCreateView binds the views, prefills the phone from
 * arguments and installs the default send-code action before calling initStep, so a subclass sees
 * bound views and may replace that action.
 */
package me.zalverel.module.user.loginRegister;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tornetec.events.R;

import org.greenrobot.eventbus.EventBus;

import me.zalverel.bean.MessageFragmentEvent;
import me.zalverel.bean.req.MoneyBallParams;
import me.zalverel.bean.resp.BaseResp;
import me.zalverel.bean.resp.UserInfoResp;
import me.zalverel.net.HttpCallback;
import me.zalverel.net.HttpManager;
import me.zalverel.util.ApiUrls;
import me.zalverel.util.PreferenceHelper;

/** One step of a login flow: a phone, a code or password field, a send button and a next button. */
public abstract class LoginStepFragment extends Fragment {
    /**
     * Set by the host through setListener and read by subclasses, so it stays null until the host
     * sets it.
     */
    protected LoginFlowListener listener;
    protected EditText etPhone;
    protected EditText etCode;
    protected TextView tvSend;
    protected TextView tvNext;

    public void setListener(LoginFlowListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_step, container, false);
        etPhone = view.findViewById(R.id.etPhone);
        etCode = view.findViewById(R.id.etCode);
        tvSend = view.findViewById(R.id.tvSend);
        tvNext = view.findViewById(R.id.tvNext);
        // Arguments are optional here, unlike in subclasses that read their own keys.
        if (getArguments() != null) etPhone.setText(getArguments().getString("phone"));
        tvSend.setOnClickListener(v -> sendCode(null));
        initStep();
        return view;
    }

    protected abstract void initStep();

    protected String phone() {
        return etPhone.getText().toString();
    }

    /** Posts the phone (and what the params hold) to url; status "200" runs next, other statuses toast the message. */
    protected <T extends BaseResp> void post(String url, MoneyBallParams params, Class<T> cls, final Next<T> next) {
        // The current phone always overwrites any phone already in params.
        params.setPhone(phone());
        HttpManager.getInstance().request(getActivity(), url, params, cls, new HttpCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(BaseResp resp) {
                if ("200".equals(resp.getStatus())) {
                    // The unchecked cast assumes HttpManager parsed the response into cls.
                    next.run((T) resp);
                } else {
                    Toast.makeText(getActivity(), resp.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Transport failures show one generic message; code and msg are not shown.
                Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The server sends an SMS code to the phone. */
    protected void sendCode(Next<me.zalverel.bean.resp.CodeResp> next) {
        // The default send button passes null, so only the toast runs.
        post(ApiUrls.SEND_CODE, new MoneyBallParams(), me.zalverel.bean.resp.CodeResp.class, resp -> {
            Toast.makeText(getActivity(), "验证码已发送", Toast.LENGTH_SHORT).show();
            if (next != null) next.run(resp);
        });
    }

    /** Keeps the logged-in user where the app reads it and tells the main screen. */
    public static void storeLogin(UserInfoResp.DataBean data) {
        PreferenceHelper.getInstance().put("uid", data.getUid());
        PreferenceHelper.getInstance().put("token", data.getToken());
        PreferenceHelper.getInstance().put("nickname", data.getNickname());
        // The event is posted after the three values are saved, so any subscriber that reads them
        // sees the new ones.
        EventBus.getDefault().post(new MessageFragmentEvent(23));
    }

    /**
     * Continuation that post runs with the typed response when the status is "200".
     */
    public interface Next<T> {
        void run(T resp);
    }
}
