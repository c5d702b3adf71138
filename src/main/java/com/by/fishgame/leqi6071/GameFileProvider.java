/*
 * Subclasses the support library FileProvider with no members of its own, so it behaves exactly as
 * FileProvider.
 */
package com.by.fishgame.leqi6071;

import android.support.v4.content.FileProvider;

public class GameFileProvider extends FileProvider{
	
}
