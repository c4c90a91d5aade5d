/*
 * Fragment for the "mine" tab: it shows the session's logged-in value, logs in with a phone number
 * and verification code, and logs out. The view, the two presenters and the click handlers are all
 * set up in onViewCreated. The presenters report back through this fragment's callback methods,
 * which refresh the user line or show a toast. Both presenters are destroyed in onDestroyView, so
 * the callbacks only arrive while the view exists.
 */
package com.quavafen.stepaward.module.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.utils.ToastUtils2;
import com.quavafen.stepaward.module.login.LoginPresenter;
import com.quavafen.stepaward.module.setting.SettingCallback;
import com.quavafen.stepaward.module.setting.SettingPresenter;

import unnamed.ResultCallback;
import unnamed.SessionCache;

/**
 * “我的” TAB：手机号验证码登录与退出登录
 */
public class MineFrag extends Fragment implements ResultCallback, SettingCallback {

    /**
     * Created in onViewCreated and released in onDestroyView; calling it outside that window would
     * fail with null or use a destroyed presenter.
     */
    private LoginPresenter loginPresenter;
    private SettingPresenter settingPresenter;
    private TextView userView;
    private EditText phoneView;
    private EditText codeView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userView = view.findViewById(R.id.tv_user);
        phoneView = view.findViewById(R.id.et_phone);
        codeView = view.findViewById(R.id.et_code);
        loginPresenter = new LoginPresenter(requireContext(), this);
        settingPresenter = new SettingPresenter(requireContext(), this);
        // The code and phone are read from the inputs at click time, not when the view is created,
        // so whatever was typed last is sent.
        view.findViewById(R.id.btn_login).setOnClickListener(v -> loginPresenter.login("", "",
                codeView.getText().toString(), phoneView.getText().toString(), ""));
        // Logout goes through the settings presenter's start(); its completion arrives in
        // onComplete.
        view.findViewById(R.id.btn_logout).setOnClickListener(v -> settingPresenter.start());
        showUser();
    }

    private void showUser() {
        // The session value decides the state: null or empty shows the not-logged-in text, and
        // anything else is put into the logged-in format string.
        String phone = SessionCache.getSecond();
        userView.setText(TextUtils.isEmpty(phone) ? getString(R.string.mine_not_logged_in)
                : getString(R.string.mine_logged_in, phone));
    }

    @Override
    public void onFinished() {
        // A login or logout finishing changes the session, so the user line is read again from
        // SessionCache.
        showUser();
    }

    @Override
    public void onResult(String result) {
        // requireContext throws if the fragment is detached, so results must arrive before
        // onDestroyView releases the presenters.
        ToastUtils2.showToast(requireContext(), result);
    }

    @Override
    public void onComplete() {
        showUser();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loginPresenter.destroy();
        settingPresenter.destroy();
    }
}
