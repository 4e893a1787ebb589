// Replaces the "bingo" image picker library (com.zjrb.bingo): marks a picker-interface method that picks from
// the gallery registered under key (ImagePicker.Builder.addCustomGallery).
package com.zjrb.bingo.entity.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Gallery {
    String key();
}
