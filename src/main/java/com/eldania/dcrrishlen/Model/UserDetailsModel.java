/*
 * Wraps a single post string, set by the constructor and replaceable through setPost.
 */
package com.eldania.dcrrishlen.Model;

public class UserDetailsModel {
String post;

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public UserDetailsModel(String post) {
        this.post = post;
    }
}
