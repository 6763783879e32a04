/*
 * Carries the values of a payment result as strings, each defaulting to empty. The
 * fifteen-argument constructor fills every field in declaration order, and the no-argument one
 * leaves them all empty. Only resResult can be changed after construction; every other field has a
 * getter only.
 */
package jp.valtemex.module.dto;

import java.io.Serializable;

/**
 * Implements Serializable with a fixed serialVersionUID, so its fifteen String fields make up the
 * serialized form.
 */
public class SbpsPaymentResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private String resPayMethod = "";

	private String resResult = "";

	private String resTrackingId = "";

	private String resSpsUserId = "";

	private String resSpsCustNo = "";

	private String resSpsPaymentNo = "";

	private String resAmount = "";

	private String resUsePoint = "";

	private String resPresentPoint = "";

	private String resChargePointEffectiveDay = "";

	private String resPresentPointEffectiveDay = "";

	private String resPayinfoKey = "";

	private String resPaymentDate = "";

	private String resErrCode = "";

	private String resDate = "";

	public SbpsPaymentResponse() {
	}

	/**
	 * The arguments are positional and all of type String, so swapping two at a call site still
	 * compiles. A null passed here replaces the empty default and is returned as null by the
	 * getter.
	 */
	public SbpsPaymentResponse(String resPayMethod, String resResult,
			String resTrackingId, String resSpsUserId, String resSpsCustNo,
			String resSpsPaymentNo, String resAmount, String resUsePoint,
			String resPresentPoint, String resChargePointEffectiveDay,
			String resPresentPointEffectiveDay, String resPayinfoKey,
			String resPaymentDate, String resErrCode, String resDate) {
		this.resPayMethod = resPayMethod;
		this.resResult = resResult;
		this.resTrackingId = resTrackingId;
		this.resSpsUserId = resSpsUserId;
		this.resSpsCustNo = resSpsCustNo;
		this.resSpsPaymentNo = resSpsPaymentNo;
		this.resAmount = resAmount;
		this.resUsePoint = resUsePoint;
		this.resPresentPoint = resPresentPoint;
		this.resChargePointEffectiveDay = resChargePointEffectiveDay;
		this.resPresentPointEffectiveDay = resPresentPointEffectiveDay;
		this.resPayinfoKey = resPayinfoKey;
		this.resPaymentDate = resPaymentDate;
		this.resErrCode = resErrCode;
		this.resDate = resDate;
	}

	public String getResPayMethod() {
		return resPayMethod;
	}

	public String getResResult() {
		return resResult;
	}

	/**
	 * The only mutator, so resResult can be overwritten after construction while the other fields
	 * keep their constructed values.
	 */
	public void setResResult(String resResult) {
		this.resResult = resResult;
	}

	public String getResTrackingId() {
		return resTrackingId;
	}

	public String getResSpsUserId() {
		return resSpsUserId;
	}

	public String getResSpsCustNo() {
		return resSpsCustNo;
	}

	public String getResSpsPaymentNo() {
		return resSpsPaymentNo;
	}

	public String getResAmount() {
		return resAmount;
	}

	public String getResUsePoint() {
		return resUsePoint;
	}

	public String getResPresentPoint() {
		return resPresentPoint;
	}

	public String getResChargePointEffectiveDay() {
		return resChargePointEffectiveDay;
	}

	public String getResPresentPointEffectiveDay() {
		return resPresentPointEffectiveDay;
	}

	public String getResPayinfoKey() {
		return resPayinfoKey;
	}

	public String getResPaymentDate() {
		return resPaymentDate;
	}

	public String getResErrCode() {
		return resErrCode;
	}

	public String getResDate() {
		return resDate;
	}

}
