package me.zalvidex.info;

import java.io.File;
import java.util.List;

/**
 * 用户基本信息
 */
public class User {
	public String phone = "";		// 手机号
	public String areaCode = "";		// 区号
	/**
	 * Filled from the code box just before the verify request is sent.
	 */
	public String verifCode = "";		// 短信验证码
	public String password = "";		// 密码
	public String name = "";			// 昵称
    public String sg = "";       // 签名
	public String token = null;		// token
	public long uid = 0L;		// uid 用户ID
	/**
	 * RegActivity sets 0 or 1 and will not submit until a gender is clicked.
	 */
	public int gender = 2; // 性别 0:男 1:女 2:保密
    public int status = 1;   // 用户状态
	public String interest = "";	// 兴趣爱好
	public String des = "";	// 个人描述
	public String photo = "";	// 头像 原始图
    public String[] photos = null;  // 头像 3种尺寸
    public List<String> uploadLists = null;  // 上传问题列表
	public File headFile = null;	// 头像 文件
	public String uris = null;         // tag 地址
	public String tops = null;         // tag 列表
	public int imageType = 0; // 0:local  1:upload from internet
	public int ct_time;
	/**
	 * RegActivity stores degrees times 1e6, truncated: 116.397128 becomes 116397128. lt uses the
	 * same scale.
	 */
	public int lg = 0;  // 经度
	public int lt = 0;	// 纬度
	
	/**
	 * Lists every field. photos is an array, so Java prints its default identity string, not its
	 * elements.
	 */
	public String toString() {
		return "User(phone:" + phone + ", name:" + name + ", sg:" + sg + ", token:" + token + ", uid:" + uid +
                ", verifCode:" + verifCode + ", password:" + password + ", gender:" + gender + ", status:" + status +
                ", interest:" + interest + ", des:" + des + ", photo:" + photo + ", photos:" + photos +
                ", uploadLists:" + uploadLists + ", uris:" + uris +
                ", ct_time:" + ct_time + ", imageType:" + imageType +
                ", lg:" + lg + ", lt:" + lt + ")";
	}
}
