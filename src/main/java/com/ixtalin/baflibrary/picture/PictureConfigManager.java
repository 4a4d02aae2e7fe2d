/*
 * Reconciles a folder of downloaded pictures and their database rows for one picture type with the
 * picture models just received, then queues whatever still needs downloading. The constructor
 * stores the caller's lists and runs refreshPictures at once; that method removes already-present
 * entries from models and appends to paths, picNames and fileNames, so the caller's lists carry
 * the output. Disk files and rows without a counterpart in the other are deleted, models whose
 * file exists keep it and get their row refreshed, and files that no model names are deleted
 * together with their rows. Each remaining model gets a new row and a download entry.
 */
package com.ixtalin.baflibrary.picture;

import com.google.gson.Gson;
import com.ixtalin.app.AppContext;
import com.ixtalin.greendaolibrary.db.DaoManagerUtils;
import com.ixtalin.greendaolibrary.model.DaoPicModel;
import com.ixtalin.modellibrary.model.DaoFloatArrModel;
import com.ixtalin.modellibrary.model.JumpABusinessBaseModel;
import com.ixtalin.utilslibrary.file.AppDirectoryManager;
import com.ixtalin.utilslibrary.image.ImageCompressor;
import com.ixtalin.commonlibrary.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 图片配置管理
 */
public class PictureConfigManager {

    private Gson gson = new Gson();
    private String picType;//图片类型
    /**
     * Output lists filled in parallel by refreshPictures: paths gets the folder, picNames the
     * model's pic_name, and fileNames the URL built by StringUtils.toApiUrl from pic.
     */
    private List<String> paths;//用于帮助批量下载类的 图片类型(文件存储路径--村粗图片的文件深路径)---下载中用
    private List<String> picNames;//用于帮助批量下载类的 网络文件名称---名字本身不是具体文件名(拼接成具体的文件名之前)---下载中用
    private List<String> fileNames;//用于帮助批量下载类的 网络图片地址---每次下载的时候接口请求到的地址用来下载---下载中用
    /**
     * Changed in place: models whose file already exists on disk are removed, leaving only those
     * still to download.
     */
    private List<JumpABusinessBaseModel> models;//这次接口请求到的列表

    /**
     * 配置管理的方法
     *
     * @param picType   图片类型
     * @param picNames  批量下载类的文件名称集合---界面中需要用本地路径创建完整的打开图片所需的图片路径的个体 （文件路径 + 文件名）
     * @param fileNames 批量下载类的网络地址集合
     * @param paths     批量下载类的图片类型-（文件夹名称，拼接成具体的文件地址---里面是图片的实体）
     * @param models    此次返回的集合变量（用于数据库的管理 图片类型跳转数据业务JSON字段的存储，用于更新和下载文件的服务器的标记和比对）
     */
    public PictureConfigManager(String picType,
                                List<String> picNames,
                                List<String> fileNames,
                                List<String> paths,
                                List<JumpABusinessBaseModel> models) {
        this.picType = picType;
        this.paths = paths;
        this.picNames = picNames;
        this.fileNames = fileNames;
        this.models = models;
        // All the work happens during construction, so the output lists are filled once the
        // constructor returns.
        refreshPictures();
    }


    private void refreshPictures() {
        List<File> floatPictures = null;
        String floatPicturePath = null;
        // Only "configFloat" and "splashAdvertisement" map to a folder; any other type leaves the
        // path null.
        if (picType.equals("configFloat")) {
            floatPicturePath = AppDirectoryManager.getInstance().getDirPath(AppContext.getContext(), "appConfig/FloatsPictures");
        } else if (picType.equals("splashAdvertisement")) {
            floatPicturePath = AppDirectoryManager.getInstance().getDirPath(AppContext.getContext(), "splashConfig/Pictures");
        }
        floatPictures = AppDirectoryManager.getInstance().listFiles(floatPicturePath);
        // An empty or missing listing takes the else branch, which rebuilds everything from
        // models.
        if (floatPictures != null && floatPictures.size() > 0) {
            /**
             * 遍历删除损坏的文件
             */
            if (floatPictures != null && floatPictures.size() > 0) {
                for (File file : floatPictures) {
                    // Files that fail the image check are deleted but stay in floatPictures, so
                    // they still take part in the name matching below.
                    if (!ImageCompressor.getInstance().isValidImage(file)) {
                        file.delete();
                    }
                }
                List<DaoPicModel> daoPicModels = DaoManagerUtils.getInstance().loadAllDaoPicModelConfigDataByType(picType);
                if (daoPicModels != null && daoPicModels.size() > 0) {
                    /***
                     * 找出都存在的文件和集合数据
                     */
                    List<File> deleteFiles = new ArrayList<>();
                    List<DaoPicModel> daoPicModels2 = new ArrayList<>();//同时存在的数据库数据
                    // A file and a row pair up when the file name equals the row's local picture
                    // name; paired ones are kept and the rest on both sides are deleted, e.g.
                    // files {a,b} with rows {a,c} keep a, delete file b and delete row c.
                    for (DaoPicModel daoPicModel : daoPicModels) {
                        for (File file : floatPictures) {
                            if (file.getName().equals(daoPicModel.getLocalPicName())) {
                                deleteFiles.add(file);
                                daoPicModels2.add(daoPicModel);
                            }
                        }
                    }
                    /***
                     * 所有listFile数据都存在于数据库中的数据，更新的时候忽略存储到本地和数据库中
                     */
                    floatPictures.removeAll(deleteFiles);
                    daoPicModels.removeAll(daoPicModels2);
                    /***
                     * 进行批量删除操作
                     */
                    //1.本地文件list
                    if (floatPictures.size() > 0) {
                        for (File file : floatPictures) {
                            file.delete();
                        }
                    }
                    //2.数据库 表文件list
                    if (daoPicModels.size() > 0) {
                        for (DaoPicModel daoPicModel : daoPicModels) {
                            DaoManagerUtils.getInstance().deleteDaoPicModelData(daoPicModel);
                        }
                    }
                } else {
                    //1.本地文件list
                    if (floatPictures.size() > 0) {
                        // With no rows for this type, every file counts as an orphan and is
                        // deleted.
                        for (File file : floatPictures) {
                            file.delete();
                        }
                    }
                }
                /***
                 * 重新初始化
                 */
                List<DaoPicModel> daoPicModels3 = DaoManagerUtils.getInstance().loadAllDaoPicModelConfigDataByType(picType);
                List<File> files = AppDirectoryManager.getInstance().listFiles(floatPicturePath);
                /**
                 * 将之前所有的本地图片和数据库文件进行筛除===========
                 */
                Iterator<JumpABusinessBaseModel> iterator = models.iterator();
                while (iterator.hasNext()) {
                    JumpABusinessBaseModel jumpABusinessBaseModel = iterator.next();
                    Iterator<File> fileIterator = files.iterator();
                    while (fileIterator.hasNext()) {
                        /**
                         * 对比两个名称
                         */
                        File file = fileIterator.next();
                        // A model whose picture is already on disk is not downloaded again; its
                        // row takes the model's id and JSON, or handleExistingFile receives the
                        // file when no row matches the pic_name.
                        if (file.getName().equals(jumpABusinessBaseModel.getPic_name())) {
                            fileIterator.remove();
                            iterator.remove();
                            DaoPicModel daoPicModel = DaoManagerUtils.getInstance().loadDaoPicModelConfigDataByIdentification(picType, jumpABusinessBaseModel.getPic_name());
                            if (daoPicModel != null) {
                                daoPicModel.setId(jumpABusinessBaseModel.getId());
                                daoPicModel.setJsonString(gson.toJson(jumpABusinessBaseModel));
                                DaoManagerUtils.getInstance().updateDaoPicModelConfigData(daoPicModel);
                            } else {
                                AppDirectoryManager.getInstance().handleExistingFile(file);
                            }
                            break;
                        }
                    }
                }
                /**
                 * 筛除数据库作为无用的图片和数据
                 */
                List<DaoFloatArrModel> imgList = new ArrayList<>();
                for (DaoPicModel daoPicModel : daoPicModels3) {
                    // Row JSON is parsed into DaoFloatArrModel only so that pic_name and id can be
                    // read for the match below.
                    imgList.add(gson.fromJson(daoPicModel.getJsonString(), DaoFloatArrModel.class));
                }
                /**
                 * 进行缓存的清除-----------------------------------------------------------------------------
                 */
                List<Integer> integerList = new ArrayList<>();//id集合
                List<File> deleteFiles = new ArrayList<>();//记录删除的文件（用于数据库同步的时候对照）
                //区分文件中有的待删除数据和不存在于文件中有的待删除数据
                for (File file : files) {
                    // Every file still in files matched no model, so it is deleted, and only
                    // deletions that succeed are recorded.
                    boolean deleteFlag = file.delete();
                    if (deleteFlag) {
                        deleteFiles.add(file);
                    }
                }
                //过滤出哪些是文件被删除了，但是数据库中还存在数据的图片ID
                if (deleteFiles != null && deleteFiles.size() > 0) {
                    // For each deleted file, the id of the first row whose pic_name equals the
                    // file name is collected, and those rows are removed in one call below.
                    for (File file : deleteFiles) {
                        for (DaoFloatArrModel daoPicModel : imgList) {
                            if (file.getName().equals(daoPicModel.getPic_name())) {
                                integerList.add(daoPicModel.getId());
                                break;
                            }
                        }
                    }
                }

                if (integerList.size() > 0) {
                    DaoManagerUtils.getInstance().deleteDaoPicModelDataById(integerList, picType);
                }
                /***
                 * 本地数据库重新添加
                 */
                for (int i = 0; i < models.size(); i++) {
                    paths.add(floatPicturePath);
                    picNames.add(models.get(i).getPic_name());
                    fileNames.add(StringUtils.toApiUrl(models.get(i).getPic()));
                    /**
                     * 新增到数据库
                     */
                    DaoPicModel daoPicModel = new DaoPicModel(models.get(i).getPic_name(), models.get(i).getPic_name(),
                            models.get(i).getPic(), picType);
                    daoPicModel.setLocalPicPath(String.format("%s/%s", floatPicturePath, models.get(i).getPic_name()));
                    daoPicModel.setJsonString(gson.toJson(models.get(i)));
                    daoPicModel.setId(models.get(i).getId());
                    DaoManagerUtils.getInstance().insertDaoPicModelConfigData(daoPicModel);
                }
            }
        } else {

            /**
             * 本地没有文件------------
             */
            /**
             * 删除数据库此类型的图片集合
             */
            DaoManagerUtils.getInstance().deleteAllDaoPicModelConfigData(picType);
            // With no files on disk, every row of this type was just dropped, and all models are
            // queued and inserted the same way as in the loop above.
            for (int i = 0; i < models.size(); i++) {
                picNames.add(models.get(i).getPic_name());
                fileNames.add(StringUtils.toApiUrl(models.get(i).getPic()));
                paths.add(floatPicturePath);
                //本地数据库重新添加
                DaoPicModel daoPicModel = new DaoPicModel(models.get(i).getPic_name(), models.get(i).getPic_name(),
                        models.get(i).getPic(), picType);
                daoPicModel.setId(models.get(i).getId());
                daoPicModel.setLocalPicPath(String.format("%s/%s", floatPicturePath, models.get(i).getPic_name()));
                daoPicModel.setJsonString(gson.toJson(models.get(i)));
                DaoManagerUtils.getInstance().insertDaoPicModelConfigData(daoPicModel);
            }

        }

    }

}
