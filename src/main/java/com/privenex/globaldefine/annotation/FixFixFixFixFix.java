package com.privenex.globaldefine.annotation;

/**
 * @category Annotation
 * <br> - 기존 FIXME 알림은 + 태그 필수
 *
 */
public @interface FixFixFixFixFix {
}
