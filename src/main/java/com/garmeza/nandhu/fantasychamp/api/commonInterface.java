/*
 * Callback contract through which an implementer receives an Article via switchFrag.
 */
package com.garmeza.nandhu.fantasychamp.api;

import com.garmeza.nandhu.fantasychamp.ApiClasses.Article;

public interface commonInterface {
    void switchFrag(Article article);
}
