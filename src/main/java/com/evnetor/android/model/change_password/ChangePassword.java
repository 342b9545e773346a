/*
 * Gson model of a change-password response, where "error" and "error_msg" map by annotation and
 * status binds from a "status" key; isStatus returns a boxed Boolean that is null when that key is
 * absent.
 */
package com.evnetor.android.model.change_password;

import com.google.gson.annotations.SerializedName;

public class ChangePassword {

@SerializedName("error")
private String error;
@SerializedName("error_msg")
private String errorMessage;
private Boolean status;

public String getError() {
return error;
}

public void setError(String error) {
this.error = error;
}

public Boolean isStatus() {
return status;
}

public void setStatus(Boolean status) {
this.status = status;
}

public String getErrorMessage() {
return errorMessage;
}

public void setErrorMessage(String errorMessage) {
this.errorMessage = errorMessage;
}
}
