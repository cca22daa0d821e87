/*
 * loadPage records the page before calling the subclass's request, so response handling that reads
 * getPage sees the page last requested. The page is 0 until the first loadPage.
 */
package com.galvafen.sdk.p.widget.list;

/**
 * 分页加载：记住当前页（从 1 开始）和要填充的列表适配器，request 发出该页的请求
 */
public abstract class PageLoader<A> {

    protected A adapter;
    private int page;

    public void setAdapter(A adapter) {
        this.adapter = adapter;
    }

    public int getPage() {
        return page;
    }

    public void loadPage(int page) {
        this.page = page;
        request(page);
    }

    protected abstract void request(int page);
}
