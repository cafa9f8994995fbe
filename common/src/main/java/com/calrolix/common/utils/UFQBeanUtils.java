package com.calrolix.common.utils;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;

public class UFQBeanUtils {
	
	
	/**
	 * 复制对象属性  支持忽略字段为null值的属性
	 * */
	public static void copyPropertiesIgnoreNullValue(Object source,Object target){
		// Exceptions are printed and rethrown, so a partly copied target is not taken as done.
		try {
			BeanUtils.copyProperties(source, target,getIgnoreFieldNames(source));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	
	
	
	private static String[] getIgnoreFieldNames(Object source){
		Class<?> clazz=source.getClass();
		List<String> nullP=new ArrayList<String>();
		// Inherited fields count too; the walk stops at Object.
		for(; clazz != Object.class && clazz != null ; clazz = clazz.getSuperclass()) {
			   Field[] fields =clazz.getDeclaredFields();
			   for(Field field:fields){
				   try {
					// Fields without a getter and setter pair fail here and are skipped, so they
					// still get copied.
					PropertyDescriptor pd =new PropertyDescriptor(field.getName(),clazz);
					Method getMethod=pd.getReadMethod();
					Object o=getMethod.invoke(source);
					if(null==o)nullP.add(field.getName());
				} catch (Exception e) {}				   
			   }
		}
		// version is always ignored, so target keeps its own value.
		nullP.add("version");
		String[] tem=new String[nullP.size()];
		for (int i = 0; i < nullP.size(); i++) {
			tem[i]=nullP.get(i);
		}
		return tem;
	}
}
