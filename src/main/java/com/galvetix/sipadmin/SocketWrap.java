/*
 * Wraps a LicenseClient and reads edition information from it. The two-character model code maps
 * to a display name and to checks such as isAdvanced and isEvalVersion. The option code letters
 * answer isMultiPbx and needsAutoActivation. The client's alerts are forwarded to
 * SipAdminBase.alert with part of the product ID masked.
 */
package com.galvetix.sipadmin;

import com.galvetix.license.LicenseClient;


public class SocketWrap
{
  public static final String PRODUCT_SIPSERVER = "10";
  public static final String MODEL_EVALUATION = "A0";
  public static final String MODEL_PERSONAL = "B0";
  public static final String MODEL_EDUCATIONAL = "C0";
  public static final String MODEL_GENERAL = "D0";
  public static final String MODEL_ADVANCED = "E0";
  public static final String MODEL_EVAL_ADVANCED = "F0";

  public LicenseClient lic;

  public SocketWrap(String prefix, String directory, String option)
  {
    // The product code passed here is the same value as PRODUCT_SIPSERVER.
    this.lic = new LicenseClient(prefix, directory, "10", "", true, option) {
      public void alert(short type, String str)
      {
        // If the client alerts before this assignment completes, lic is still null; adopting the
        // instance lets the model checks below work.
        if (SocketWrap.this.lic == null) SocketWrap.this.lic = this;

        // Type 1 alerts are suppressed on the evaluation models A0 and F0.
        if ((type == 1) && (SocketWrap.this.isEvalVersion()))
          return;
        String pid = getProductID();
        // A 16-character ID is shown with its first six characters replaced by asterisks.
        if ((pid != null) && (pid.length() == 16)) {
          str = str + "\r\n" + "Product ID: " + "******" + pid.substring(6);
        }
        SipAdminBase.alert(type, str);
      }
    };
  }

  public boolean hasLicense()
  {
    return this.lic.enabled();
  }
  public String getProductID() {
    return this.lic.getProductID();
  }

  public String getModel() {
    return this.lic.getModelCode();
  }

  public String getLimiter()
  {
    return String.valueOf(this.lic.getLimiter());
  }

  public String getVer()
  {
    return this.lic.getVersion();
  }

  public String getFullProdName()
  {
    return "SIP Server " + getModelName();
  }

  public String getProdName() {
    return "SIP Server ";
  }

  public String getModelName() {
    String res = "Software";
    String model = getModel();

    // When SipAdminBase.isMs() holds, its result takes precedence over the model code.
    if (SipAdminBase.isMs()) {
      return "MS Evaluation";
    }
    if (model.equals("A0")) res = "Evaluation";
    else if (model.equals("B0")) res = "Personal";
    else if (model.equals("C0")) res = "Academic";
    else if (model.equals("D0")) res = "Standard";
    else if (model.equals("E0")) res = "Advanced";
    else if (model.equals("F0")) res = "Evaluation Advanced";
    // An unrecognized code gives "Software".
    return res;
  }

  public boolean isAcademic()
  {
    return getModel().equals("C0");
  }

  public boolean isPersonal()
  {
    return getModel().equals("B0");
  }

  public boolean isStandard()
  {
    return getModel().equals("D0");
  }

  /**
   * F0 counts both as advanced and as an evaluation version.
   */
  public boolean isAdvanced()
  {
    return (getModel().equals("E0")) || (getModel().equals("F0"));
  }

  public boolean isEvalVersion()
  {
    return (getModel().equals("A0")) || (getModel().equals("F0"));
  }

  public boolean isEvalAdvanced()
  {
    return getModel().equals("F0");
  }

  public boolean hasExpireDate()
  {
    return this.lic.hasExpires();
  }

  public boolean isExpired()
  {
    return this.lic.isExpired();
  }

  public boolean isTemporaryLicense()
  {
    return this.lic.isTemporary();
  }

  public long getDaysLeft()
  {
    return this.lic.getDaysUntilExpire();
  }

  public String getOptionCode() {
    // With no client yet the option code is empty, so isMultiPbx and needsAutoActivation return
    // false.
    if (this.lic == null) return "";
    return this.lic.getOptionCode();
  }
  public boolean isMultiPbx() {
    return getOptionCode().indexOf('p') >= 0;
  }
  public boolean needsAutoActivation() {
    return getOptionCode().indexOf('i') >= 0;
  }
}
