package com.lanrelor.rubik.healthrecords;

/**
 * 只作 HealthDiscomfortAddActivity 一个字段的类型，从未创建；选图用的是 AbsPhotoDialog。
 */
public class PhotoSubDialg {
}
