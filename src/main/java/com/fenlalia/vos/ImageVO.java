package com.fenlalia.vos;

/**
 * The pictures attached to a return request: the return form's three slots, each a Base64 JPEG,
 * or empty when the slot is free (as FragmentAddReturnForm.createCustomOptionJsonSingleNew packs
 * them).
 */
public class ImageVO {
    private String img1, img2, img3;

    public ImageVO(String img1, String img2, String img3) {
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
    }
}
