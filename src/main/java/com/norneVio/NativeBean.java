/*
 * Holds one loaded native ad's text, its pictures and its raw response as plain get and set pairs,
 * with no logic of its own.
 */
package com.norneVio;

import android.graphics.Bitmap;

import java.util.List;

/**
 * A loaded native ad: its response and the pictures fetched for it.
 */
public class NativeBean {
    private Bitmap logo;
    private Bitmap icon;
    /**
     * The loader in AdTestBase treats a non-null img as the single picture when imgList is unset.
     */
    private Bitmap img;
    /**
     * When set, AdTestBase expects one bitmap in it for each image URL of the response, e.g. two
     * URLs need a list of size 2.
     */
    private List<Bitmap> imgList;
    private String tittle;
    private String desc;
    private Object data;

    public Bitmap getLogo() { return logo; }
    public void setLogo(Bitmap logo) { this.logo = logo; }
    public Bitmap getIcon() { return icon; }
    public void setIcon(Bitmap icon) { this.icon = icon; }
    public Bitmap getImg() { return img; }
    public void setImg(Bitmap img) { this.img = img; }
    public List<Bitmap> getImgList() { return imgList; }
    public void setImgList(List<Bitmap> imgList) { this.imgList = imgList; }
    public String getTittle() { return tittle; }
    public void setTittle(String tittle) { this.tittle = tittle; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
}
