/*
 * Builds OSS object keys as plain strings from prefixes, enum values and random UUIDs, and
 * classifies keys by prefix. Description keys live under htm/ and end in .htm, temporary image
 * keys under temp/, and CMS pages and images under cms/. Methods that append a random UUID give a
 * fresh key on each call, while getPicPre, getTempImgKeyByName and the CMS path methods map the
 * same input to the same key. The four CMS methods throw IllegalArgumentException on a blank
 * argument instead of returning a key.
 */
package com.calrolix.common.service.oss;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

public class OssNameUtil {

	/**
	 * 分隔符
	 */
	private final static String SPLIT = "/";

	/** 存放位置前缀 */
	
	/** 商品分组图文介绍博客前缀 **/
	private final static String ITEM_GROUP_INTRO_PRE =  "htm/itemgroup_intro_";
	
	/** 商品分组规格博客前缀**/
	private final static String ITEM_GROUP_SPECI_PRE =  "htm/itemgroup_speci_";
	
	/** 商品分组包装博客前缀 **/
	private final static String ITEM_GROUP_WARE_PRE =  "htm/itemgroup_ware_";
	
	/** 商品图文介绍博客前缀 **/
	private final static String ITEM_INTRO_PRE =  "htm/item_intro_";
	
	/** 商品规格博客前缀**/
	private final static String ITEM_SPECI_PRE =  "htm/item_speci_";
	
	/** 商品包装博客前缀 **/
	private final static String ITEM_WARE_PRE =  "htm/item_ware_";

	/** 商品描述博客前缀                              */
	private final static String HTM_PRE =  "htm/";
	
	/** cms页面目录       */
	private final static String CMS_PRE =  "cms/";
	
	/** cms图片前缀      */
	private final static String CMS_IMG_PRE =  "cms/img/";
	
	
	
	/**
	 * 获取图片的OBJECT前缀
	 * @param imgBelong
	 * @param objectId
	 * @param imgSpeci
	 * @return
	 */
	public static String getPicPre(GradeEnum imgBelong, long objectId, ImgSpeciEnum imgSpeci){
		// Result is type/objectId/name/ with a trailing slash, e.g. type T, id 42 and name N give
		// T/42/N/, ready for a file name to be appended.
		StringBuilder sb = new StringBuilder();
		
		sb.append(imgBelong.getType());
		sb.append(SPLIT);
		sb.append(objectId);
		sb.append(SPLIT);
		sb.append(imgSpeci.getName());
		sb.append(SPLIT);
		return sb.toString();
	}
	

	/**
	 * 获取文件名后缀
	 * @param fileName
	 * @return
	 */
	public static String getFileNameExt(String fileName){
		if(StringUtils.isBlank(fileName)){
			return "";
		}
		// Trimmed first so surrounding spaces never end up in the extension.
		fileName = fileName.trim();
		// The last dot wins and is kept: a.tar.gz gives .gz, .bashrc gives the whole name, readme
		// gives an empty string.
		int pos = StringUtils.lastIndexOf(fileName, ".");
		if(pos>-1){
			return StringUtils.substring(fileName, pos);			
		}

		return "";
	}
	
	public static String getIntroKey(GradeEnum grade){
		// The grade type is embedded in the key, e.g. type T gives htm/T_intro_<UUID>.htm; the
		// speci and ware variants differ only in the middle word.
		return HTM_PRE + grade.getType() + "_intro_" +  UUID.randomUUID().toString() + ".htm";
	}
	
	public static String getSpeciKey(GradeEnum grade){
		return HTM_PRE + grade.getType() + "_speci_" +  UUID.randomUUID().toString() + ".htm";
	}
	
	public static String getWareKey(GradeEnum grade){
		return HTM_PRE + grade.getType() + "_ware_" +  UUID.randomUUID().toString() + ".htm";
	}
	
	
	/**
	 * 这里是商品图文的就直接拼接
	 * @return
	 */
	public static String getItemIntroKey(){
		// Always starts with htm/item_, so isItemName accepts these keys.
		return ITEM_INTRO_PRE +  UUID.randomUUID().toString() + ".htm";
	}
	
	/**
	 * 这里是商品规格的就直接拼接
	 * @return
	 */
	public static String getItemSpeciKey(){
		return ITEM_SPECI_PRE + UUID.randomUUID().toString() + ".htm";
	}
	
	/**
	 * 这里是商品大包装的key就直接拼接
	 * @return
	 */
	public static String getItemWareKey(){
		return ITEM_WARE_PRE + UUID.randomUUID().toString() + ".htm";
	}
	
	
	/***************start图片上传通用key生成方法************************/ 
	/**
	 * 此处获取临时图片的编码
	 * @param imgSpeci
	 * @param format
	 * @return
	 */
    public static String getTempImgKey(ImgSpeciEnum imgSpeci,String format){
		StringBuilder sb = new StringBuilder();
		sb.append("temp/");
		sb.append(imgSpeci.getName());
		sb.append(SPLIT);
		sb.append(UUID.randomUUID().toString());
		// format is appended as is, so it must carry its own dot, like the output of
		// getFileNameExt; an empty format gives a key with no extension.
		sb.append(format);
		return sb.toString();
	}
    
    public static String getTempImgKeyByName(ImgSpeciEnum imgSpeci, String name){
		StringBuilder sb = new StringBuilder();
		sb.append("temp/");
		sb.append(imgSpeci.getName());
		sb.append(SPLIT);
		// No UUID here: the same speci and name always give the same key, so repeated uploads with
		// that key target the same object.
		sb.append(name);
		return sb.toString();
    }
    
    /**
     * 是否为商品的moduleName
     * @param name
     * @return
     */
    public static boolean isItemName(String name){
    	if(StringUtils.isEmpty(name)){
    		return false;
    	}
    	// Keys from getItemIntroKey and its two siblings match; itemgroup keys do not, because
    	// htm/itemgroup_ differs from htm/item_ at the character after item.
    	if(name.startsWith("htm/item_")){
    		return true;
    	}
    	return false;
    }
    
    /**
     * 是否为商品分组的moduleName
     * @param name
     * @return
     */
    public static boolean isItemGroupName(String name){
    	if(StringUtils.isEmpty(name)){
    		return false;
    	}
    	if(name.startsWith("htm/itemgroup_")){
    		return true;
    	}
    	return false;
    }
    
    /**************************cms页面生成相关***************************************/
    /**
     * 获取cms页面地址
     * @param path
     * @return
     */
    public static String getCmsPageName(String path){
    	if(StringUtils.isBlank(path)){
    		throw new IllegalArgumentException("path cannot be blank");
    	}
    	return CMS_PRE + path;
    }
    
    /**
     * 获取cms预览页面地址
     * @param path
     * @return
     */
    public static String getCmsPrePageName(String path){
    	if(StringUtils.isBlank(path)){
    		throw new IllegalArgumentException("path cannot be blank");
    	}
    	// Preview pages sit under cms/pre/, e.g. index.htm gives cms/pre/index.htm, beside the
    	// live cms/index.htm.
    	return CMS_PRE + "pre/" + path;
    }
    
    /**
     * 获取cms页面上传图片名字
     * @param fileName
     * @return
     */
    public static String getCmsPagePicName(String fileName){
    	if(StringUtils.isBlank(fileName)){
    		throw new IllegalArgumentException("fileName cannot be blank");
    	}
    	// The UUID is joined directly to fileName with no separator, e.g. logo.png gives
    	// cms/<UUID>logo.png, so the original name stays at the end of the key.
    	return CMS_PRE + UUID.randomUUID().toString() + fileName;
    }
    
    /**
     * cms模块相关的图片前缀
     * @param path
     * @return
     */
    public static String getCmsImgName(String path){
    	if(StringUtils.isBlank(path)){
    		throw new IllegalArgumentException("path cannot be blank");
    	}
    	return CMS_IMG_PRE + path;
    }
    
}
