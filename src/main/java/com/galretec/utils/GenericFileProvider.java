package com.galretec.utils;

import android.support.v4.content.FileProvider;

/*
* FileProvider to open downloaded documents of any type
* */
public class GenericFileProvider extends FileProvider {
}
