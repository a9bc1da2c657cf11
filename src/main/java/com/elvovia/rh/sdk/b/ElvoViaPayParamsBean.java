/*
 * Holds one payment request: product details, amount and quantity, order and callback data, and
 * the paying role's identity and server. Callers fill it through the setters and read it back
 * through the getters, and nothing is derived from the fields. Most String setters first pass the
 * value to returnNull, which logs the field's name when the value is null. The assignment still
 * happens afterwards, so a null never stops a setter. The int setters and the three zz setters
 * store their value with no check at all.
 */
package com.elvovia.rh.sdk.b;

import com.elvovia.rh.sdk.u.LogUtils;

import java.io.Serializable;

public class ElvoViaPayParamsBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after fields are added or
	 * removed, and any field that the stream lacks comes back as null or 0.
	 */
	private static final long serialVersionUID = 12L;
	private String productId;       //商品id
	private String productName;     //商品名称
	private String productDesc;     //商品描述
	private int ratio;         		//元宝充值比例
	private int price;             	//金额
	private int buyNum;        		//购买数量
	private String extension;   	//透传参数
	private String orderID;     	//订单号
	private String payNotifyUrl;    //回调地址
	private String remark;      	//备注
	private String type;        	//角色信息类型

	//角色信息
	private String roleId;          //角色ID
	private String roleName;        //角色名称
	private int roleLevel;          //角色等级
	private String vip;             //角色VIP等级
	private String serverId;        //角色区ID
	private String serverName;      //角色区名称
	private int coinNum;            //角色当前游戏币数量

	/**
	 * These zz fields are the only String fields whose setters skip returnNull, so they can hold
	 * null without any log entry.
	 */
	private String zzUID;
	private String zzPayType;
	private String zzPet;

	// Logs an error when a required value is null; the value is still stored
	private void returnNull(String ob,String msg) {
		if (ob==null){
			try {
				// The Throwable is caught in the same try block, so it never reaches the setter.
				// Only its message, "error:" followed by msg, goes to the logger; for example,
				// setOrderID(null) logs "error:orderID is null".
				throw  new Throwable("error:"+msg);
			} catch (Throwable e) {
				LogUtils.getInstance().e(e.getMessage());
			}
		}
	}

	public int getBuyNum() {
		return buyNum;
	}

	public int getCoinNum() {
		return coinNum;
	}

	public String getExtension() {
		return extension;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getPayNotifyUrl() {
		return payNotifyUrl;
	}

	public int getPrice() {
		return price;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public int getRatio() {
		return ratio;
	}

	public String getRemark() {
		return remark;
	}

	public String getRoleId() {
		return roleId;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getType() {
		return type;
	}

	public String getVip() {
		return vip;
	}

	public String getZzPayType() {
		return zzPayType;
	}

	public String getZzPet() {
		return zzPet;
	}

	public String getZzUID() {
		return zzUID;
	}

	/**
	 * The int setters accept any value, including zero or a negative number, with no range check.
	 */
	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public void setExtension(String extension) {
		// The log call comes before the assignment, so a null extension is still stored and
		// getExtension later returns it.
		returnNull(extension,"extension is null");
		this.extension = extension;
	}

	public void setOrderID(String orderID) {
		returnNull(orderID,"orderID is null");
		this.orderID = orderID;
	}

	public void setPayNotifyUrl(String payNotifyUrl) {
		returnNull(payNotifyUrl,"payNotifyUrl is null");
		this.payNotifyUrl = payNotifyUrl;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setProductDesc(String productDesc) {
		returnNull(productDesc,"productDesc is null");
		this.productDesc = productDesc;
	}

	public void setProductId(String productId) {
		returnNull(productId,"productId is null");
		this.productId = productId;
	}

	public void setProductName(String productName) {
		returnNull(productName,"productName is null");
		this.productName = productName;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public void setRemark(String remark) {
		returnNull(remark,"remark is null");
		this.remark = remark;
	}

	public void setRoleId(String roleId) {
		returnNull(roleId,"roleId is null");
		this.roleId = roleId;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleName(String roleName) {
		returnNull(roleName,"roleName is null");
		this.roleName = roleName;
	}

	public void setServerId(String serverId) {
		returnNull(serverId,"serverId is null");
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		returnNull(serverName,"serverName is null");
		this.serverName = serverName;
	}

	public void setType(String type) {
		returnNull(type,"type is null");
		this.type = type;
	}

	public void setVip(String vip) {
		returnNull(vip,"vip is null");
		this.vip = vip;
	}

	public void setZzPayType(String zzPayType) {
		this.zzPayType = zzPayType;
	}

	public void setZzPet(String zzPet) {
		this.zzPet = zzPet;
	}

	public void setZzUID(String zzUID) {
		this.zzUID = zzUID;
	}
}
