/*
 * Changes the user's password, checked against the one kept in AppPrefs. Each of the three fields
 * is checked when it loses focus, and all three are checked again, in order, when save is tapped.
 * Only if all pass does onClick show a loading dialog and send the old, new and confirmation
 * passwords through UserApi.changePassword with a PasswordCallback. onResume reloads the stored
 * password and clears every field, so the checks always compare against the latest saved value.
 */
package com.welvemex.hualala.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.api.UserApi;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.ui.EditTextClearer;
import com.welvemex.hualala.ui.FocusCallback;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.xinladao.resource.R;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, FocusCallback {
    
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    // 删除按钮
    private FrameLayout oldDeleteLayout;
    private FrameLayout newDeleteLayout;
    private FrameLayout confirmDeleteLayout;
    
    private String oldPassword;
    String newPassword;
    private String confirmPassword;
    String successCode = "102";
    
    /**
     * Reloaded in every onResume; checkOldPassword and checkNewPassword both compare against it.
     */
    private String savedPassword;
    
    LoadingDialog successDialog;
    
    private ResultCallback callback = new PasswordCallback(this);
    
    public Handler handler = new PasswordHandler(this);
    
    //判断原密码是否输入正确
    private boolean checkOldPassword() {
        boolean flag = false;
        if (oldPasswordEdit.getText().length() == 0) {
            ToastUtil.showToast(getString(R.string.change_password_activity_tip6));
        } else if (!savedPassword.equals(oldPasswordEdit.getText().toString())) {
            ToastUtil.showToast(getString(R.string.change_password_activity_tip1));
        } else {
            flag = true;
        }
        return flag;
    }
    
    //判断新密码的输入是否合法
    private boolean checkNewPassword() {
        boolean flag = false;
        int length = newPasswordEdit.getText().length();
        // Order matters: reusing the saved password is rejected before emptiness or length is
        // checked. Valid lengths are 6 to 16 inclusive, so 5 or 17 characters fail with the length
        // toast while 6 passes.
        if (savedPassword.equals(newPasswordEdit.getText().toString())) {
            ToastUtil.showToast(getString(R.string.change_password_activity_tip2));
        } else if (length == 0) {
            ToastUtil.showToast(getString(R.string.change_password_activity_tip5));
        } else if (length > 16 || length < 6) {
            ToastUtil.showToast(getString(R.string.register_activity_tip4));
        } else {
            flag = true;
        }
        return flag;
    }
    
    /**
     * Checks only that the confirmation is non-empty and equals the new password field's current
     * text, not that the new password itself is valid.
     */
    private boolean checkConfirmPassword() {
        boolean flag = false;
        if (confirmPasswordEdit.getText().length() == 0) {
            ToastUtil.showToast(getString(R.string.change_password_activity_tip3));
        } else if (!confirmPasswordEdit.getText().toString().equals(newPasswordEdit.getText().toString())) {
            ToastUtil.showToast(getString(R.string.change_password_activity_tip4));
        } else {
            flag = true;
        }
        return flag;
    }
    
    @Override
    public final void onFocusChanged(View view, boolean isHasFocus) {
        if (!isHasFocus) {
            switch (view.getId()) {
                case R.id.et_old_password:
                    checkOldPassword();
                    break;
                case R.id.et_new_password:
                    checkNewPassword();
                    break;
                case R.id.et_confirmation_new_password:
                    checkConfirmPassword();
                    break;
            }
        }
    }
    
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.RelativeLayoutNext: {
                // && stops at the first failing check, so at most one error toast appears per tap
                // and the later fields are not checked.
                if (checkOldPassword() && checkNewPassword() && checkConfirmPassword()) {
                    // The values are read after validation so the request carries exactly the text
                    // that was checked.
                    oldPassword = oldPasswordEdit.getText().toString();
                    newPassword = newPasswordEdit.getText().toString();
                    confirmPassword = confirmPasswordEdit.getText().toString();
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.show();
                    UserApi userApi = new UserApi(this);
                    RequestParams requestParams = new RequestParams(1);
                    requestParams.put("record.oldPassword", oldPassword);
                    requestParams.put("record.newPassword", newPassword);
                    requestParams.put("record.confirmpwd", confirmPassword);
                    requestParams.put("pageNo", 1);
                    requestParams.put("pageSize", 20);
                    userApi.changePassword(requestParams, callback);
                }
            }
                break;
            // 点击返回键时事件
            case R.id.RelativeLayoutBack: {
                hideKeyboard();
                finish();
            }
                break;
            default:
                break;
        }
    }
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        // 初始化标题
        setupTitleBoth();
        // 删除按钮
        oldDeleteLayout = (FrameLayout) findViewById(R.id.FrameLayoutOldPasswordDelect);
        // Alpha 60 out of 255 leaves each delete button's background about 24% opaque.
        oldDeleteLayout.getBackground().setAlpha(60);
        newDeleteLayout = (FrameLayout) findViewById(R.id.FrameLayoutNewPasswordDelect);
        newDeleteLayout.getBackground().setAlpha(60);
        confirmDeleteLayout = (FrameLayout) findViewById(R.id.FrameLayoutConfirmationNewPasswordDelect);
        confirmDeleteLayout.getBackground().setAlpha(60);
        // 清空按钮事件
        oldPasswordEdit = ((EditText) findViewById(R.id.et_old_password));
        // this is passed as the FocusCallback along with each field and its delete button.
        new EditTextClearer(oldPasswordEdit, oldDeleteLayout, this);
        newPasswordEdit = ((EditText) findViewById(R.id.et_new_password));
        new EditTextClearer(newPasswordEdit, newDeleteLayout, this);
        confirmPasswordEdit = ((EditText) findViewById(R.id.et_confirmation_new_password));
        new EditTextClearer(confirmPasswordEdit, confirmDeleteLayout, this);
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        return false;
    }
    
    protected void onPause() {
        super.onPause();
    }
    
    public void onResume() {
        super.onResume();
        savedPassword = AppPrefs.getUserPassword();
        // Clearing all fields and hiding the delete buttons means every return to the screen
        // starts from blank input.
        confirmPasswordEdit.setText("");
        newPasswordEdit.setText("");
        oldPasswordEdit.setText("");
        confirmDeleteLayout.setVisibility(View.GONE);
        newDeleteLayout.setVisibility(View.GONE);
        oldDeleteLayout.setVisibility(View.GONE);
        // 右按钮样式
        titleBar.setTitle("修改密码");
        titleBar.setRightText("保存");
        titleBar.refresh();
    }
}
