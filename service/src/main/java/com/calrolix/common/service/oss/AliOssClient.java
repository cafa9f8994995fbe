/*
 * Wraps one OSS SDK client to store and read objects in three buckets: one for images, one for
 * text descriptions, one for private data. Upload, copy, delete and create methods catch every
 * exception, log it and report false, while reads return null, so callers check results instead of
 * catching. The SDK client sits in a static field that each constructor call replaces, so all
 * instances use the client built most recently. Upload helpers close the stream they are given,
 * whereas getInputStream hands an open stream to the caller.
 */
package com.calrolix.common.service.oss;

import com.aliyun.openservices.oss.OSSClient;
import com.aliyun.openservices.oss.model.CannedAccessControlList;
import com.aliyun.openservices.oss.model.GeneratePresignedUrlRequest;
import com.aliyun.openservices.oss.model.OSSObject;
import com.aliyun.openservices.oss.model.ObjectMetadata;
import com.calrolix.common.service.result.DefaultResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.UUID;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AliOssClient {

    private Logger logger = LoggerFactory.getLogger(getClass());

	private String imgBucketName = null;//存放图片bucket
	
	private String desBucketName = null;//存放文本描述信息的bucket

	private String privateBucketName = null;//存放私有数据的bucket

	private static final String accessKeyId = "YOUR_ACCESS_KEY_ID";
	private static final String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
	/**
	 * Read once when the class loads from the oss.endpoint system property, so setting the
	 * property later has no effect; without it the default URL is used.
	 */
	private static final String endpoint = System.getProperty("oss.endpoint", "http://oss-cn-beijing.aliyuncs.com");

	/**
	 * Static, so every instance shares it; each constructor call reassigns it.
	 */
	private static OSSClient instance = null;
	
	public AliOssClient(String imgBucketName, String desBucketName,String privateBucketName){
		this.imgBucketName = imgBucketName;
		this.desBucketName = desBucketName;
		this.privateBucketName = privateBucketName;
		// Also replaces the client used by instances built earlier, since instance is static.
		instance = new OSSClient(endpoint, accessKeyId, accessKeySecret);
	}
	
	/**
	  *  此处获取oss的单例client
	  *   
	  * @return
	 */
	private OSSClient getOSSClient() {
		return instance;
	}
	
	/**
	 * 放一张图片
	 * @param content
	 * @param picName
	 */
	public boolean putImage(InputStream content, String picName){
		try {
			// The check runs inside try so the finally still closes a non-null stream when the key
			// is blank.
			if(StringUtils.isBlank(picName) || content ==null){
				return false;
			}
			
			OSSClient client = getOSSClient();
			ObjectMetadata meta = new ObjectMetadata();
			meta.setContentLength(content.available());	
			client.putObject(imgBucketName, picName, content, meta);
		} catch (Exception e) {
			logger.error("oss放图片异常",e);
			return false;
		}finally {
			if(content != null){
				try {
					content.close();
				} catch (IOException e) {
					logger.error("关闭图片流异常",e);
				}
			}
		}
		// Reached only when putObject returned without throwing.
		return true;
	}

	
	/**
	 * 以UTF-8字符编码存储
	 * @param content
	 * @param key
	 */
	public boolean putString(String content, String key){
		// Empty content is accepted and stored as a zero-length object; only null content or a
		// blank key is rejected.
		if(StringUtils.isBlank(key) || content ==null){
			return false;
		}
		ByteArrayInputStream stringInputStream = null;
		try {
			OSSClient client = getOSSClient();
			ObjectMetadata meta = new ObjectMetadata();
			// Encoding to UTF-8 first makes available() the exact byte length, e.g. a
			// two-character Chinese string gives 6 bytes, not 2.
			stringInputStream = new ByteArrayInputStream(content.getBytes("UTF-8"));
			meta.setContentLength(stringInputStream.available());			
			client.putObject(desBucketName, key, stringInputStream, meta);
		} catch (Exception e) {
			logger.error("oss放字符串信息异常",e);
			return false;
		}finally {
			if(stringInputStream != null){
				try {
					stringInputStream.close();
				} catch (IOException e) {
					logger.error("关闭字符流异常",e);
				}
			}
		}
		return true;
	}
	
	/**
	 * 以UTF-8字符编码返回
	 * @param key
	 * @return
	 */
	public String getString(String key){
		// Stays null when any step fails, so null covers every failure; the key is not checked for
		// blank here.
		String result = null;
		InputStream objectContent = null;
		try {
			OSSClient client = getOSSClient();
			OSSObject object = client.getObject(desBucketName, key);
			objectContent = object.getObjectContent();
			result = IOUtils.toString(objectContent, "UTF-8");
			return result;
		} catch (Exception e) {
			logger.error("oss获取字符串信息异常",e);
		}finally {
			if(objectContent != null){
				try {
					objectContent.close();
				} catch (IOException e) {
					logger.error("关闭输入流异常",e);
				}
			}
		}
		return result;
	}
	
	/**
	 * 在文本描述bucket内复制存储数据
	 * @param sourceKey
	 * @param desKey
	 * @return
	 */
	public boolean copyString(String sourceKey, String desKey){
		// Source and target are both the description bucket; equal keys take copyObject's no-copy
		// path.
		return copyObject(sourceKey, desKey, desBucketName, desBucketName);
	}
	
	/**
	 * 获取inputstream
	 * @param key
	 * @return
	 */
	public InputStream getInputStream(String key,ContentTypeEnum contentTypeEnum) {
		if(StringUtils.isBlank(key)){
			return null;
		}
		OSSClient client = getOSSClient();
		// IMAGE reads the image bucket, PDF the private bucket, and anything else, including null,
		// the description bucket.
		String bucketName = desBucketName;
		if(contentTypeEnum == ContentTypeEnum.IMAGE){
			bucketName = imgBucketName;
		}else if(contentTypeEnum == ContentTypeEnum.PDF){
			bucketName = privateBucketName;
		}
		try {
			OSSObject object = client.getObject(bucketName, key);
			// The caller owns this open stream and must close it; null means a blank key or a
			// failed fetch.
			return object.getObjectContent();
		} catch (Exception e) {
			logger.error("获取oss输入流异常key:"+key,e);
			return null;
		}
	}
	
	/**
	 * 删除一张图片
	 * @param key
	 */
	public boolean deleteImg(String key){
		if(StringUtils.isBlank(key)){
			return false;
		}
		try {
			OSSClient client = getOSSClient();
			client.deleteObject(imgBucketName, key);
			return true;
		} catch (Exception e) {
			logger.error("删除oss信息异常"+key, e);
			return false;
		}
	}
	
	/**
	 * 重命名图片
	 * @param oldName
	 * @param newName
	 * @return
	 */
	public boolean reNameImg(String oldName, String newName){
		if(StringUtils.isBlank(oldName) || StringUtils.isBlank(newName)){
			return false;
		}
		InputStream inputStream = null;
		try {
			OSSClient client = getOSSClient();
			// With equal names nothing moves: the object is only fetched and its stream closed in
			// finally, so the result is true if getObject succeeds and false if it throws.
			if(StringUtils.equals(oldName, newName)){
				OSSObject ossObject = client.getObject(imgBucketName, oldName);
				inputStream = ossObject.getObjectContent();
				return true;
			}
			// Rename is copy then delete; if the delete throws, the object exists under both names
			// and false is returned.
			client.copyObject(imgBucketName, oldName, imgBucketName, newName);

			client.deleteObject(imgBucketName, oldName);
		} catch (Exception e) {
			logger.error("oss图片操作异常",e);
			return false;
		}finally{
			if(inputStream != null){
				try {
					inputStream.close();
				} catch (IOException e) {
					logger.error("关闭输入流异常",e);
				}
			}
		}
		return true;
	}
	
	
	/**
	 * 复制对象
	 * @param oldName
	 * @param newName
	 * @return
	 */
	public boolean copyObject(String oldName, String newName, String oldBucket, String newBucket){
		if(StringUtils.isBlank(oldName) || StringUtils.isBlank(newName) || StringUtils.isBlank(oldBucket) || StringUtils.isBlank(newBucket)){
			return false;
		}
		InputStream inputStream = null;
		try {
			OSSClient client = getOSSClient();
			// Same key in the same bucket means no copy, only a fetch that the finally closes; the
			// same key in a different bucket is still copied.
			if( StringUtils.equals(oldName, newName) && StringUtils.equals(oldBucket, newBucket)){
				OSSObject object = client.getObject(oldBucket, oldName);
				inputStream = object.getObjectContent();
				return true;
			}
			client.copyObject(oldBucket, oldName, newBucket, newName);
		} catch (Exception e) {
			logger.error("oss复制图片操作异常",e);
			return false;
		}finally{
			if(inputStream != null){
				try {
					inputStream.close();
				} catch (IOException e) {
					logger.error("关闭输入流异常",e);
				}
			}
		}
		return true;
	}

	/**
	 * 创建一个bucket
	 * @param bucketName
	 */
	public boolean createBucket(String bucketName){
		try {
			OSSClient client = getOSSClient();
			client.createBucket(bucketName);
			// If this ACL call throws, the bucket has already been created yet false is returned.
			client.setBucketAcl(bucketName,CannedAccessControlList.Private);
		}catch (Exception e){
			logger.error("oss创建bucket异常",e);
			return false;
		}
		return true;
	}
	
	
	/**
	 * 放一张临时图片
	 * @param inputStream
	 * @param fileName
	 */
	public DefaultResult<String> saveTempImg(InputStream inputStream,String fileName){
		
		DefaultResult<String> res = new DefaultResult<String>();
		if(inputStream == null || StringUtils.isBlank(fileName)){
			res.addError("param_is_invalid");
			return res;
		}
		// The extension keeps its dot, e.g. photo.png gives temp/<random UUID>.png, and a name
		// without a dot gives temp/<UUID> with no extension.
		String format = OssNameUtil.getFileNameExt(fileName);
		String picName = "temp/" + UUID.randomUUID().toString() + format;
		
		// putImage closes inputStream whether or not it succeeds, so the caller must not reuse it.
		if(putImage(inputStream, picName)){
			res.setModule(picName);
		}else{
			res.addError("put_image_fail");
		}
		return res;
	}

	/**
	 * Same upload path as putImage but into the private bucket; the stream is closed on every
	 * path, including a blank key.
	 */
	public boolean putPrivateObject(InputStream content, String key){
		try {
			if(StringUtils.isBlank(key) || content ==null){
				return false;
			}

			OSSClient client = getOSSClient();
			ObjectMetadata meta = new ObjectMetadata();
			meta.setContentLength(content.available());
			client.putObject(privateBucketName, key, content, meta);
		} catch (Exception e) {
			logger.error("oss放私有资源异常", e);
			return false;
		}finally {
			if(content != null){
				try {
					content.close();
				} catch (IOException e) {
					logger.error("关闭输入要流异常",e);
				}
			}
		}
		return true;
	}

	/**
	 * 获取鉴权访问链接
	 * @param key
	 * @return
	 */
	public String getAuthUrl(String key, long time){
		// time is milliseconds added to the current clock, e.g. 3600000 gives a link that expires
		// one hour from now; a negative value gives an expiry already in the past.
		Date expires = new Date(new Date().getTime() + time);
		OSSClient client = getOSSClient();
		GeneratePresignedUrlRequest generatePresignedUrlRequest =
				new GeneratePresignedUrlRequest(privateBucketName, key);
		generatePresignedUrlRequest.setExpiration(expires);
		URL url = client.generatePresignedUrl(generatePresignedUrlRequest);
		return url.toString();
	}
	public static void main(String args[]) {
		// Builds a client with three fixed bucket names and creates a bucket named private-source
		// with a private ACL.
		AliOssClient aliOssClient = new AliOssClient("ufq-img-test","ufq-img-test","private-source-test");
		aliOssClient.createBucket("private-source");

	}
}
