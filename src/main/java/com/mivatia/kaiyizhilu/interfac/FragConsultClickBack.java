package com.mivatia.kaiyizhilu.interfac;

public interface FragConsultClickBack {
    /**
     *
     * @param postion  下标
     * @param type   操作类型  1点赞 2 分享  3 收藏
     * @param shuliang
     */
    void onDelBack(int postion, int type, String shuliang,String action);


}
