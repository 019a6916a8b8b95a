/*
 * Models a cloud-disk listing response whose PelleMexBaseResponseBean payload is a DataBean
 * holding a file count and one ArchiveListBean. That listing gives the current path in two forms,
 * plus two lists of FilesBean, one named files and one named directories, which share the same
 * entry type. Each FilesBean describes an entry by name, paths, id, FileTypeEnum type, creator,
 * times, state, depth and product id. The classes contain only plain getters and setters; nothing
 * here computes or checks values.
 */
package com.norrotia.course.mycourse.bean.response;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.util.List;

public class ResCloudDisBean  extends PelleMexBaseResponseBean<ResCloudDisBean.DataBean>{

    /**
     * The payload type bound to the PelleMexBaseResponseBean type parameter.
     */
    public static class DataBean {
        /**
         * A primitive int, so it reads 0 rather than null when the value was never set.
         */
        private int fileCount;
        /**
         * Null until set, so callers should check it before reading the path or the lists.
         */
        private ArchiveListBean archiveList;

        public int getFileCount() {
            return fileCount;
        }

        public void setFileCount(int fileCount) {
            this.fileCount = fileCount;
        }

        public ArchiveListBean getArchiveList() {
            return archiveList;
        }

        public void setArchiveList(ArchiveListBean archiveList) {
            this.archiveList = archiveList;
        }

        /**
         * Groups a pair of path strings with the two entry lists.
         */
        public static class ArchiveListBean {
            private String currPath;
            /**
             * A second path form held alongside currPath. The class keeps no link between the two.
             */
            private String currIdPath;
            /**
             * Both lists hold FilesBean, so code written for one list can handle the other. Either
             * list may be null when not set.
             */
            private List<FilesBean> files;
            private List<FilesBean> directories;

            public String getCurrPath() {
                return currPath;
            }

            public void setCurrPath(String currPath) {
                this.currPath = currPath;
            }

            public String getCurrIdPath() {
                return currIdPath;
            }

            public void setCurrIdPath(String currIdPath) {
                this.currIdPath = currIdPath;
            }

            public List<FilesBean> getFiles() {
                return files;
            }

            public void setFiles(List<FilesBean> files) {
                this.files = files;
            }

            public List<FilesBean> getDirectories() {
                return directories;
            }

            public void setDirectories(List<FilesBean> directories) {
                this.directories = directories;
            }

            /**
             * One entry of either list. Every field is nullable except the primitive ints and
             * longs, which default to 0.
             */
            public static class FilesBean {
                private String fileName;
                private String path;
                private String id;
                private String idPath;
                /**
                 * A FileTypeEnum constant rather than a string, so it can hold only dir, pptx,
                 * pdf, mp3, jpg, png, mp4, zml, or null.
                 */
                private FileTypeEnum type;
                private String classRealm;
                private String creator;
                /**
                 * creatorId, updateTime, createTime and depth are primitives, so an unset value
                 * reads as 0, not null. A stored 0 therefore cannot be told apart from a missing
                 * value.
                 */
                private int creatorId;
                private long updateTime;
                private String resource;
                private String size;
                private long createTime;
                private String resourceState;
                private int depth;
                private String prodId;
                private String count;
                /**
                 * prev and outPutResource are typed Object, so readers must check the runtime type
                 * with instanceof before casting.
                 */
                private Object prev;
                private Object outPutResource;

                public String getFileName() {
                    return fileName;
                }

                public void setFileName(String fileName) {
                    this.fileName = fileName;
                }

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getIdPath() {
                    return idPath;
                }

                public void setIdPath(String idPath) {
                    this.idPath = idPath;
                }

                /**
                 * Returns null when the type was never set. A switch over the result must guard
                 * against null first, because switching on a null enum throws
                 * NullPointerException.
                 */
                public FileTypeEnum getType() {
                    return type;
                }

                public void setType(FileTypeEnum type) {
                    this.type = type;
                }

                public String getClassRealm() {
                    return classRealm;
                }

                public void setClassRealm(String classRealm) {
                    this.classRealm = classRealm;
                }

                public String getCreator() {
                    return creator;
                }

                public void setCreator(String creator) {
                    this.creator = creator;
                }

                public int getCreatorId() {
                    return creatorId;
                }

                public void setCreatorId(int creatorId) {
                    this.creatorId = creatorId;
                }

                public long getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(long updateTime) {
                    this.updateTime = updateTime;
                }

                public String getResource() {
                    return resource;
                }

                public void setResource(String resource) {
                    this.resource = resource;
                }

                public String getSize() {
                    return size;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public String getResourceState() {
                    return resourceState;
                }

                public void setResourceState(String resourceState) {
                    this.resourceState = resourceState;
                }

                public int getDepth() {
                    return depth;
                }

                public void setDepth(int depth) {
                    this.depth = depth;
                }

                public String getProdId() {
                    return prodId;
                }

                public void setProdId(String prodId) {
                    this.prodId = prodId;
                }

                public String getCount() {
                    return count;
                }

                public Object getPrev() {
                    return prev;
                }

                public void setPrev(Object prev) {
                    this.prev = prev;
                }

                public Object getOutPutResource() {
                    return outPutResource;
                }

                public void setOutPutResource(Object outPutResource) {
                    this.outPutResource = outPutResource;
                }
            }
        }
    }
}
