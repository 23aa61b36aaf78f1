/*
 * Request object that MultiPartUploadHelper serializes with Gson into the multipart "data" part.
 * Each private field becomes a JSON key with the same name, such as "sch_id", and the getters and
 * setters only read and write those fields. Fields left null are left out of the JSON, because the
 * GsonBuilder used there does not call serializeNulls.
 */
package com.galretec.model.Uploadattched;

public class UploadAttched {
	
	
	private String api_name;
	private String inst_key;//	Institution Key
	private String app_key;//	Application Key
	private String sch_id;//	School Id
	private String app_flag;//	Device type
	private String post_src;//	Posted Area Value
	private String msg;//	Message
    private String stu_id;//	Student Id
    private String refid;
    private String assign_id;
    private String usr_typ;
    private String sub_flag;
	
	public String getApi_name() {
		return api_name;
	}
	public void setApi_name(String api_name) {
		this.api_name = api_name;
	}
	public String getInst_key() {
		return inst_key;
	}
	public void setInst_key(String inst_key) {
		this.inst_key = inst_key;
	}
	public String getApp_key() {
		return app_key;
	}
	public void setApp_key(String app_key) {
		this.app_key = app_key;
	}
	public String getSch_id() {
		return sch_id;
	}
	public void setSch_id(String sch_id) {
		this.sch_id = sch_id;
	}
	public String getApp_flag() {
		return app_flag;
	}
	public void setApp_flag(String app_flag) {
		this.app_flag = app_flag;
	}
	public String getPost_src() {
		return post_src;
	}
	public void setPost_src(String post_src) {
		this.post_src = post_src;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getStu_id() {
		return stu_id;
	}
	public void setStu_id(String stu_id) {
		this.stu_id = stu_id;
	}
	public String getRefid() {
		return refid;
	}
	public void setRefid(String refid) {
		this.refid = refid;
	}
	
	public String getAssign_id() {
		return assign_id;
	}
	public void setAssign_id(String assign_id) {
		this.assign_id = assign_id;
	}
	public String getUsr_typ() {
		return usr_typ;
	}
	public void setUsr_typ(String usr_typ) {
		this.usr_typ = usr_typ;
	}
	public String getSub_flag() {
		return sub_flag;
	}
	public void setSub_flag(String sub_flag) {
		this.sub_flag = sub_flag;
	}
	

}
