package com.galvafen.ad.common;

/**
 * 入参解析
 */
public interface IAdParamParser<T> {

    /**
     * 解析
     *
     * @param xyAdParams 基础config
     * @param adShowCase 展示场景
     * @return 解析结果
     */
    T parser(GalvaFenAdParams xyAdParams, GalvaFenAdShowCase adShowCase);

}
