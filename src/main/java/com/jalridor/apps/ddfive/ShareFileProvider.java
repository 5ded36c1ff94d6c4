package com.jalridor.apps.ddfive;

import androidx.core.content.FileProvider;

/** Serves the files shared under com.example.ddfive.provider; a second provider entry needs its own class. */
public class ShareFileProvider extends FileProvider {
}
